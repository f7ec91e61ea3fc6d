package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.valtavo.example.GameActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** J40: a rewarded ad for the player, through TTAdManagerHolder, shows, rewards by its config id and closes; the ids rotate. */
@Config(application = RewardedAdTest.AdGameApplication.class)
public class RewardedAdTest extends GameTest {

    /** The game's Application, with the ad SDK's meta-data in its manifest. */
    public static class AdGameApplication extends XiPuSDKApplication {
        @Override
        public void onCreate() {
            Bundle meta = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData;
            meta.putBoolean("xp_use_ttad", true);
            meta.putString("xp_ttad_appid", "5001234");
            super.onCreate();
        }
    }

    @Test
    public void adsRewardWithTheConfiguredIdsInTurn() {
        server.putConfig("third_config", ttad(Arrays.asList("945001", "945002")));
        startAndAgree();
        registerNewUser();
        String openid = ParamUtil.getUserModel().getOpenid();
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").stream().anyMatch(l -> l.msg.contains("userId=" + openid)));

        for (String id : new String[]{"945001", "945002", "945001"}) {
            GameActivity.events.clear();
            tap("rewarded ad");
            awaitEvent("onAdClose");
            assertEquals(Arrays.asList("onAdShow", "onUserEarnedReward reward_" + id + " 1", "onAdClose"), GameActivity.events);
        }
    }

    static Map<String, Object> ttad(Object rewarded) {
        Map<String, Object> ttad = new LinkedHashMap<>();
        ttad.put("orientation", 1);
        ttad.put("rewarded", rewarded);
        Map<String, Object> third = new LinkedHashMap<>();
        third.put("ttad", ttad);
        return third;
    }
}
