/*
 * Drives one game activity through lifecycle calls made directly on the instrumentation and checks
 * how the SDK reacts at each step. The steps build on each other and must stay in this order:
 * consent comes before the second relaunch, and the config and a registered user must exist before
 * the ball can be tapped.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.MenuBallDynamicView;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;

/** The game's lifecycle, forwarded to the SDK, drives the policy screen, the foreground flag and the clean-up. */
public class LifecycleTest extends GameTest {

    @Test
    public void lifecycleReachesTheSdk() {
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Put on the stub server before launch; the test later waits for ParamUtil's config model
        // before it taps the ball.
        server.putConfig("ball_config", ballConfig("https://api.sdkhost.example/v1/service", 60, 60));
        GameActivity game = launchGame();
        Intent relaunch = new Intent(game, GameActivity.class);

        // the player leaves the policy screen by relaunching the game: it comes back while consent is pending
        awaitTop(PrivacyPolicyActivity.class);
        Host.topActivity().finish();
        Host.waitFor(0.2);
        // Delivered straight to the existing activity, so this same game instance gets the
        // relaunch; with consent pending, the policy screen must come back.
        android.callActivityOnNewIntent(game, relaunch);
        awaitTop(PrivacyPolicyActivity.class);
        tap(str("xp_rule_agree"));
        awaitEvent("onAgreePrivacy");
        // Once consent is given, the same relaunch must leave the game itself on top.
        android.callActivityOnNewIntent(game, relaunch);
        Host.waitFor(0.2);
        assertSame("no policy after consent", game, Host.topActivity());

        // Stop and then resume must turn ParamUtil's foreground flag off and back on.
        android.callActivityOnStop(game);
        Host.waitFor(0.1);
        assertFalse("in the background", ParamUtil.isActivate());
        android.callActivityOnResume(game);
        Host.waitFor(0.1);
        assertTrue("in the foreground", ParamUtil.isActivate());

        // a file the player picks for the ball's web panel comes back through onActivityResult
        await("the config", () -> ParamUtil.getConfigModel() != null);
        registerNewUser();
        tap("show ball");
        touch(find(game, MenuBallDynamicView.class), 0, 0);
        BaseWebView panel = find(Host.top(), BaseWebView.class);
        // A one-slot array lets the lambda store the picked URIs, because a captured local must be
        // effectively final.
        Uri[][] picked = new Uri[1][];
        // Called as the WebView would call it when a page asks for a file; the chooser must then
        // be started for a result from the game activity.
        shadowOf(panel).getWebChromeClient().onShowFileChooser(panel, uris -> picked[0] = uris, null);
        Intent chooser = shadowOf(game).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/1");
        // The result goes to the game activity, so the panel's callback only gets the photo if the
        // game forwards onActivityResult to the SDK.
        shadowOf(game).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);
        Host.back();

        // closing the game closes the SDK's dialogs with it
        tap("exit");
        View exitDialog = Host.top();
        // The dialog must be a window separate from the game's decor view, or the detach check
        // below would prove nothing.
        assertNotSame(game.getWindow().getDecorView(), exitDialog);
        game.finish();
        Host.waitFor(0.2);
        assertFalse("the exit dialog is closed", exitDialog.isAttachedToWindow());
    }
}
