package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** When the game's manifest lacks the SDK's app id and channel: the bootstrap says so and runs on the "demo" channel. */
@Config(application = BootstrapTest.UnconfiguredApplication.class)
public class BootstrapTest extends GameTest {

    /** The game's Application, installed from a manifest without xp_appid and xp_sdk_channel. */
    public static class UnconfiguredApplication extends XiPuSDKApplication {
        @Override
        public void onCreate() {
            Bundle metaData = installed(this).metaData;
            metaData.remove("xp_appid");
            metaData.remove("xp_sdk_channel");
            super.onCreate();
        }
    }

    @Test
    public void missingAppIdAndChannelAreToldAndDemoIsUsed() {
        Host.waitFor(0.1);
        assertNull(ParamUtil.getAppID());
        assertEquals("demo", ParamUtil.getChannel());
        assertTrue(ShadowToast.showedToast("此信息未配置[游戏ID:xp_appid]时提示"));
        assertTrue(ShadowToast.showedToast("此信息未配置[游戏渠道:mChannel]时提示，接入方请忽略!忽略!忽略!"));
        assertNotNull("the UI theme still loads", ParamUtil.getXpAppConfigModel());
    }
}
