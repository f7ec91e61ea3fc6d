package com.valtavo.msdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;

import org.robolectric.shadows.ShadowToast;

/** What the account tests (J11-J28) do on the SDK's screens besides the steps of GameTest. */
public abstract class AccountGameTest extends GameTest {

    /** Gives a real name in the identity dialog of the login pipeline. */
    protected static void giveRealName() {
        awaitText(str("xp_title_bind_identity"));
        Host.type(0, "张三");
        Host.type(1, "11010519491231002X");
        tap(str("xp_space_confirm"));
    }

    /**
     * Waits for the Nth loginSuccess, then until the welcome-back banner has left (3 s) and been
     * removed: Robolectric runs the leave animation of a banner already gone too, which is then
     * removed twice if something hides it again meanwhile; a device doesn't animate a gone view.
     */
    protected static void awaitLogins(long n) {
        await(n + " logins", () -> logins() >= n);
        await("the banner gone", () -> !Host.screen().contains(str("xp_auto_login_hint_end")));
        Host.waitFor(0.6);
    }

    protected static long logins() {
        return GameActivity.events.stream().filter(e -> e.startsWith("loginSuccess")).count();
    }

    /** What the game was told at the last loginSuccess. */
    protected static String lastLogin() {
        return GameActivity.events.stream().filter(e -> e.startsWith("loginSuccess")).reduce((a, b) -> b).get();
    }

    protected static void awaitToast(String text) {
        await("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Taps the Nth clickable of the top window labelled TEXT (0 is the first). */
    protected static void tap(String text, int n) {
        String screen = Host.screen();
        int count = 0;
        for (String line : screen.split("\n")) {
            if (line.matches("click \\d+: " + text) && count++ == n) {
                assertTrue(Host.tap(line.replaceAll("click (\\d+):.*", "$1")));
                Host.waitFor(0.2);
                return;
            }
        }
        throw new AssertionError("no " + n + ". " + text + " in\n" + screen);
    }

    /** The text of the edit field numbered N of the top window. */
    protected static String edit(int n) {
        return Host.screen().replaceAll("(?s).*edit " + n + ": \\[([^]]*)].*", "$1");
    }

    /** The page the WebView of the top window loaded last, or null. */
    protected static String webUrl() {
        WebView web = webView(Host.top());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView web = webView(((ViewGroup) v).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
