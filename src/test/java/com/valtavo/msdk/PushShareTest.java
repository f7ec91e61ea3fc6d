/*
 * Runs a game whose Application puts a WeChat app id into its manifest meta-data before the SDK
 * bootstrap reads it. The first test launches the game and checks, through reflection, that the
 * push module already holds GameActivity as its notification target while push still has no id. It
 * then agrees to the policy, registers and logs in again. It expects one jpush/rid report per
 * login, each carrying the 19-character id, the current access token and the app id. The second
 * test reads the share object and the WeChat app id from the XiPuSDK singleton.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.valtavo.example.GameActivity;
import com.valtavo.jpush.JPUSHSDK;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** Push starts after consent and its registration id is reported on login; share and WeChat accessors. */
@Config(application = PushShareTest.WxGameApplication.class)
public class PushShareTest extends GameTest {

    /** The game's Application, with its WeChat app id in the manifest. */
    public static class WxGameApplication extends XiPuSDKApplication {
        @Override
        public void onCreate() {
            // The meta-data must be in place before super.onCreate, because that call runs the SDK
            // bootstrap that reads it.
            installed(this).metaData.putString("xp_wx_appid", "wx8f2a1c3d4e5b6a7c");
            super.onCreate();
        }
    }

    @Test
    public void pushIdIsMadeAfterConsentAndReportedOnEachLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launchGame();
        awaitTop(PrivacyPolicyActivity.class);
        // the game's notification target reached the push module; push itself waits for consent
        Field target = JPUSHSDK.class.getDeclaredField("mIntentClass");
        target.setAccessible(true);
        assertSame(GameActivity.class, target.get(null));
        assertEquals("", JPushInterface.getRegistrationID(app));
        tap(str("xp_rule_agree"));
        awaitEvent("onAgreePrivacy");
        String rid = JPushInterface.getRegistrationID(app);
        assertEquals(19, rid.length());

        registerNewUser();
        await("the push id report", () -> server.requests("jpush/rid").size() == 1);
        tap("login");
        await("the second report", () -> server.requests("jpush/rid").size() == 2);
        for (Map<String, String> report : server.requests("jpush/rid")) {
            assertEquals(rid, report.get("rid"));
            assertEquals(ParamUtil.getAccessToken(), report.get("accesstoken"));
            assertEquals("game1001", report.get("app_id"));
        }
    }

    @Test
    public void shareAndWeChatAppIdComeFromTheSdk() {
        assertNotNull(XiPuSDK.getInstance().getShare());
        assertSame(XiPuSDK.getInstance().getShare(), XiPuSDK.getInstance().getShare());
        assertEquals("wx8f2a1c3d4e5b6a7c", XiPuSDK.getInstance().getWxAppId());
    }
}
