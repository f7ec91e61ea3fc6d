/*
 * Plays the example game with no privacy screen while every app/config request is refused, then
 * checks the SDK still reported the agreement, activated, kept the example channel and left the
 * config unset. A second activate call must not store a device id again, and a login must then
 * fetch the config with the server's values.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a policy screen the SDK goes on at once, activates the device once through
 * the request queue, and a config that could not be fetched is fetched again when the game logs in.
 */
public class ConfigActivateTest extends GameTest {

    @Test
    public void activatesOnceAndLoginFetchesAMissingConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server.setPolicyShown(false);
        server.putConfig("status_interval", 30);
        // A one-slot array lets the lambda hand the launched game out, since captured locals must
        // be effectively final.
        GameActivity[] game = new GameActivity[1];
        unreachable("app/config", () -> {
            game[0] = launchGame();
            awaitEvent("onAgreePrivacy");
            // A non-empty device id is taken as the sign that activation finished.
            await("the activation", () -> !SPUtil.getDeviceId().isEmpty());
        });
        assertFalse(Host.topActivity() instanceof PrivacyPolicyActivity);
        assertNull(ParamUtil.getConfigModel());
        assertTrue(SPUtil.isActivate(app));
        assertEquals("example", SPUtil.getChannel(app));

        // Clearing the id makes a repeated activation visible: it would write an id back.
        SPUtil.setDeviceId(app, "");
        XiPuSDK.getInstance().activate(game[0]);
        // Two seconds gives a repeated request time to land before the check.
        Host.waitFor(2);
        assertEquals("activated only once", "", SPUtil.getDeviceId());

        tap("login");
        awaitText(str("xp_register_one_key_login"));
        ConfigModel config = ParamUtil.getConfigModel();
        // 30 is the value put at the start, so this proves the login-time fetch reached the
        // server.
        assertEquals(30, config.getStatus_interval());
        assertEquals("https://api.sdkhost.example/v1/h5pay/pay", config.getPay_url());
        assertEquals("https://api.sdkhost.example/v1/user/heartbeat", config.getHeartbeat_url());
    }
}
