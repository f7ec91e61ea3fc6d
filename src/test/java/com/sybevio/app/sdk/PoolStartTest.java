package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.example.PoolGameActivity;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;

import org.junit.Test;

import java.util.Map;

/** agreementHandler, onCreate (init, orientation) and the lifecycle, as the pool framework drives them. */
public class PoolStartTest extends PoolGameTest {

    @Test
    public void agreementAnswersAgreeOnceAgreedAndOrientationFollowsTheConfig() {
        PoolGameActivity game = startPoolGame();
        awaitTop(PrivacyPolicyActivity.class);
        Host.waitFor(1);
        assertEquals(GameActivity.events.toString(), 0, count("pool agreement"));
        tap(str("xp_rule_agree"));
        awaitEvent("pool agreement AGREE agree");

        // onCreate inited the SDK for config "0": sensor portrait; onResume went on to the SDK (immersive screen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(immersive, game.getWindow().getDecorView().getSystemUiVisibility() & immersive);

        // the framework's config asks for landscape ("1")
        Map<String, String> config = PoolGameActivity.config();
        config.put("screenOrientation", "1");
        PoolSdkConfig.setConfig(config);
        PoolProxyChannel.getInstance().onCreate(game);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());

        // a later start: the player agreed already, so AGREE comes without the policy screen
        GameActivity.events.clear();
        startPoolGame();
        awaitEvent("pool agreement AGREE agree");
        assertTrue(Host.topActivity() instanceof PoolGameActivity);
    }
}
