/*
 * Drives a first launch in which the privacy-policy config fetch fails, then the retry and
 * consent. The launch runs with that config path unreachable, so the network-failure tip appears.
 * Its retry opens PrivacyPolicyActivity, where back does nothing, push has no registration id yet
 * and the game has received no events. Agreeing fires onAgreePrivacy and returns to GameActivity
 * with both policy SP flags cleared. Push then has an id and the SDK config loads.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A failed policy fetch offers a retry; the policy screen holds the third-party SDKs back until the player agrees. */
public class PrivacyTest extends GameTest {

    @Test
    public void policyFetchRetriesThenAgreeingStartsTheSdk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        unreachable("privacy_policy/config", () -> {
            launchGame();
            awaitText(str("xp_network_failure"));
        });
        tap(str("xp_tautology"));
        awaitTop(PrivacyPolicyActivity.class);
        awaitText("隐私政策");
        Host.back();
        Host.waitFor(0.2);
        assertTrue("back is ignored on the policy screen", Host.topActivity() instanceof PrivacyPolicyActivity);
        // An empty registration id shows push has not started before consent; after agreeing, the
        // same call must return something else.
        assertEquals("", JPushInterface.getRegistrationID(app));
        assertTrue(GameActivity.events.isEmpty());

        tap(str("xp_rule_agree"));
        awaitEvent("onAgreePrivacy");
        Host.waitFor(0.2);
        assertTrue("no splash unless the game asks for one", Host.topActivity() instanceof GameActivity);
        assertFalse(SPUtil.isGetPolicyConfig(app));
        assertFalse(SPUtil.isShowPolicy(app));
        assertNotEquals("", JPushInterface.getRegistrationID(app));
        await("the config", () -> ParamUtil.getConfigModel() != null);
    }
}
