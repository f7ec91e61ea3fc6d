package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** With the ad SDK on but no ad in the config, the player is told and no ad runs. */
public class RewardedAdUnsetTest extends GameTest {

    @Test
    public void noConfiguredIdTellsThePlayer() {
        startAndAgree();
        registerNewUser();
        GameActivity.events.clear();
        ShadowToast.reset();
        tap("rewarded ad");
        Host.waitFor(1);
        assertEquals("注意:未配置广告", ShadowToast.getTextOfLatestToast());
        assertTrue(GameActivity.events.toString(), GameActivity.events.isEmpty());
    }
}
