package com.valtavo.msdk;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Base of the tests that play the example game against this JVM's stand-in server: each test class
 * runs in its own JVM, so the SDK's static state starts fresh with each class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        GameActivity.events.clear();
    }

    /** Starts the example game, as Android starts it. */
    protected GameActivity launchGame() {
        return Host.start(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
    }

    /** A string resource of the SDK: the text a screen shows. */
    protected static String str(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(XiPuUtil.selectFindRes(context, "string", name));
    }

    /** Waits for a view of the top window whose text is TEXT (else one that holds it), and clicks it. */
    protected static void tap(String text) {
        awaitText(text);
        assertTrue("no view " + text + " in\n" + Host.screen(), Host.tap(text));
        Host.waitFor(0.1);
    }

    /** Waits until the top window shows TEXT. */
    protected static void awaitText(String text) {
        try {
            await(text, () -> Host.screen().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in\n" + Host.screen());
        }
    }

    /** Starts the game and agrees to the privacy policy; the SDK then fetches its config. */
    protected GameActivity startAndAgree() {
        GameActivity game = launchGame();
        await("the privacy policy", () -> Host.topActivity() instanceof PrivacyPolicyActivity);
        tap(str("xp_rule_agree"));
        awaitEvent("onAgreePrivacy");
        await("the config", () -> ParamUtil.getConfigModel() != null);
        return game;
    }

    /**
     * Registers a new account from the login chooser with one key, gives a real name and skips
     * binding a phone (the stand-in asks new users for both); returns the account's name.
     */
    protected String registerNewUser() {
        tap("login");
        tap(str("xp_register_one_key_login"));
        await("a random account", () -> !Host.screen().contains("edit 0: []"));
        String name = Host.screen().replaceAll("(?s).*edit 0: \\[([^]]*)].*", "$1");
        tap(str("xp_protocol1"));
        tap(str("xp_register_now"));
        awaitText(str("xp_title_bind_identity"));
        Host.type(0, "张三");
        Host.type(1, "11010519491231002X");
        tap(str("xp_space_confirm"));
        tap(str("xp_bind_jump"));
        awaitEvent("loginSuccess");
        return name;
    }

    /** Lets real time pass with the main looper running until the condition holds (20 s at most). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Host.waitFor(0.1);
        }
    }

    /** Waits for the game to be told EVENT (a prefix of what it printed). */
    protected static void awaitEvent(String event) {
        await(event, () -> GameActivity.events.stream().anyMatch(e -> e.startsWith(event)));
    }
}
