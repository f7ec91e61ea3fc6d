/*
 * Checks that a retry after a failed upgrade check shows the new-version dialog, that back leaves
 * it up, that confirming hands the download url to a view intent, and that start-up then stops
 * without a config.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A failed upgrade check offers a retry; an offered download is a forced update that stops the start-up. */
public class UpgradeTest extends GameTest {

    @Test
    public void failedCheckRetriesThenADownloadStopsTheStart() throws Exception {
        launchGame();
        awaitTop(PrivacyPolicyActivity.class);
        // With "app/upgrade" unreachable inside this block, agreeing to the policy must end on the
        // upgrade-check title.
        unreachable("app/upgrade", () -> {
            tap(str("xp_rule_agree"));
            awaitText(str("xp_title_checkupgrade"));
        });
        String download = "https://api.sdkhost.example/v1/download/game.apk";
        server.setUpgradeUrl(download);
        tap(str("xp_tautology"));
        awaitText("发现新版本");
        Host.back();
        Host.waitFor(0.2);
        assertTrue("back is ignored on a forced update", Host.screen().contains("发现新版本"));
        assertTrue(Host.tap(str("xp_confirm")));
        // Robolectric's peek reads the next started activity without taking it off the list.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(download, browser.getDataString());

        // After four seconds the dialog must still be up, since a forced update keeps start-up
        // from going on.
        Host.waitFor(4);
        awaitText("发现新版本");
        assertNull("no config after a forced update", ParamUtil.getConfigModel());
    }
}
