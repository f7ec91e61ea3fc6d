/*
 * Configures two rewarded-ad ids, logs a new user in and checks that the ad SDK logged that user's
 * openid, then requests three ads. Each round clears the game's event list and expects show, then
 * a reward named after the current id, then close.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.GameActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** A rewarded ad for the player, through TTAdManagerHolder, shows, rewards by its config id and closes; the ids rotate. */
public class RewardedAdTest extends GameTest {

    @Test
    public void adsRewardWithTheConfiguredIdsInTurn() {
        server.putConfig("third_config", ttad(Arrays.asList("945001", "945002")));
        startAndAgree();
        registerNewUser();
        String openid = ParamUtil.getUserModel().getOpenid();
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").stream().anyMatch(l -> l.msg.contains("userId=" + openid)));

        // Three rounds over two ids show the order wrapping back to the first id.
        for (String id : new String[]{"945001", "945002", "945001"}) {
            GameActivity.events.clear();
            tap("rewarded ad");
            awaitEvent("onAdClose");
            assertEquals(Arrays.asList("onAdShow", "onUserEarnedReward reward_" + id + " 1", "onAdClose"), GameActivity.events);
        }
    }
}
