package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.example.PoolGameActivity;
import com.valtavo.msdk.XiPuSDKApplication;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** J48 (and J44's bridges): the rewarded ad reports its reward as 1401; the exit dialog and logout reach the pool listeners. */
@Config(application = PoolAdExitTest.AdGameApplication.class)
public class PoolAdExitTest extends PoolGameTest {

    /** The game's application with the ad SDK's meta-data in its package. */
    public static class AdGameApplication extends XiPuSDKApplication {
        @Override
        public void onCreate() {
            Bundle meta = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData;
            meta.putBoolean("xp_use_ttad", true);
            meta.putString("xp_ttad_appid", "5001121");
            super.onCreate();
        }
    }

    @Test
    public void rewardedAdsExitAndLogoutReachThePoolListeners() {
        Map<String, Object> ttad = new HashMap<>();
        ttad.put("orientation", 1);
        ttad.put("rewarded", Arrays.asList("901", "902"));
        server.putConfig("third_config", Collections.singletonMap("ttad", ttad));
        PoolGameActivity game = startPoolAndAgree();
        registerNewPoolUser();

        // two ads in turn, each reported with its reward name; a type other than "1" shows none
        tap("rewarded ad");
        awaitEvent("pool poolSdkCallBack 1401 reward_901");
        tap("rewarded ad");
        awaitEvent("pool poolSdkCallBack 1401 reward_902");
        Map<Object, Object> other = new HashMap<>();
        other.put("type", "2");
        assertEquals("", PoolProxyChannel.getInstance().adShow(other));
        Host.waitFor(1);
        assertEquals(2, count("pool poolSdkCallBack"));

        // exit: cancel first, then confirm
        tap("exit");
        tap(str("xp_delete_cancel"));
        assertEquals(0, count("pool onDialogResult"));
        tap("exit");
        awaitText(str("xp_is_exit"));
        tap(str("xp_delete_confirm"));
        awaitEvent("pool onDialogResult 1 success");

        tap("logout");
        awaitEvent("pool onLogoutSuccess");
        assertEquals(null, ParamUtil.getUserModel());
        Host.waitFor(0.5);
        assertFalse(ballShown(game.getWindow().getDecorView()));
    }
}
