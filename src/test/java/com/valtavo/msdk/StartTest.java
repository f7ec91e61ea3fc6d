/*
 * Checks the state that the Application bootstrap and XiPuSDK.init leave for later calls. Without
 * any game launch, the app id, channel, UI theme number and SP instance must already be set.
 * Calling init on a plain activity must then store the callback and the activity, lock the screen
 * to sensor portrait and record the portrait screen type.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.valtavo.msdk.callback.XiPuSDKCallback;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

/** The Application's bootstrap, then init(), leave what the later jobs read. */
public class StartTest extends GameTest {

    @Test
    public void bootstrapAndInitLeaveConfigCallbackAndOrientation() {
        // XiPuSDKApplication.onCreate has run: meta-data, channel, SP and the UI theme are loaded
        assertNotNull(SPUtil.getInstance());
        assertEquals("game1001", ParamUtil.getAppID());
        assertEquals("example", ParamUtil.getChannel());
        assertEquals(1, ParamUtil.getSdkUI());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback's methods are empty because only its identity is checked, by assertSame
        // after init.
        XiPuSDKCallback callback = new XiPuSDKCallback() {
            public void loginSuccess(HashMap<String, Object> map) {
            }

            public void changeAccount() {
            }

            public void paySuccess() {
            }

            public void payFailure(String msg) {
            }

            public void exit() {
            }
        };
        XiPuSDK.getInstance().init(activity, callback, XiPuSDK.SCREEN_PORTRAIT);
        assertSame(callback, XiPuSDK.getInstance().getCallback());
        assertSame(activity, XiPuUtil.mActivity);
        // SCREEN_PORTRAIT maps to sensor portrait, so the device may still flip between the two
        // portrait directions.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(XiPuSDK.SCREEN_PORTRAIT, ParamUtil.getScreenType());
    }
}
