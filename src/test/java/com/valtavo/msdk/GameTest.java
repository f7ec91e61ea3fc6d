package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
        ShadowLog.stream = System.out;
        GameActivity.events.clear();
        Host.addMediaInfo();
    }

    /**
     * Runs view animations as a device does, only while drawn: Robolectric's own runner also ends
     * them on a view already removed, which the auto-login banner cannot take when a second login
     * hides the first banner again.
     */
    protected static void animateLikeADevice() {
        ShadowView.setUseRealViewAnimations(true);
    }

    // ---- the game ----

    /** Starts the example game, as Android starts it. */
    protected GameActivity launchGame() {
        return Host.start(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
    }

    /** Starts the game and agrees to the privacy policy; the SDK then fetches its config. */
    protected GameActivity startAndAgree() {
        GameActivity game = launchGame();
        agree("onAgreePrivacy");
        return game;
    }

    /** Agrees to the privacy policy once it shows, then waits for the game to be told EVENT and for the config. */
    protected static void agree(String event) {
        awaitTop(PrivacyPolicyActivity.class);
        tap(str("xp_rule_agree"));
        awaitEvent(event);
        await("the config", () -> ParamUtil.getConfigModel() != null);
    }

    /**
     * Registers a new account from the login chooser with one key, gives a real name and skips
     * binding a phone (the stand-in asks new users for both); returns the account's name.
     */
    protected static String registerNewUser() {
        return registerNewUser("loginSuccess");
    }

    /** Registers a new account as registerNewUser() does, up to the game's EVENT. */
    protected static String registerNewUser(String event) {
        tap("login");
        oneKeyForm(str("xp_register_one_key_login"));
        String name = registerOffered();
        giveRealName();
        tap(str("xp_bind_jump"));
        awaitEvent(event);
        return name;
    }

    /** Taps BUTTON and waits for the one-key register form with its random account. */
    protected static void oneKeyForm(String button) {
        tap(button);
        await("a random account", () -> Host.screen().contains(str("xp_register_now")) && !Host.screen().contains("edit 0: []"));
    }

    /** Registers the account the one-key form offers, the agreement ticked; returns its name. */
    protected static String registerOffered() {
        String name = edit(0);
        tap(str("xp_protocol1"));
        tap(str("xp_register_now"));
        return name;
    }

    /** Gives a real name in the identity dialog of the login pipeline. */
    protected static void giveRealName() {
        awaitText(str("xp_title_bind_identity"));
        Host.type(0, "张三");
        Host.type(1, "11010519491231002X");
        tap(str("xp_space_confirm"));
    }

    /** Types PHONE into field 0, has a code sent and waits for the SMS; returns its code. */
    protected String sendCode(String phone) {
        Host.type(0, phone);
        tap(str("xp_send_verify_code"));
        await("the SMS", () -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    /** Logs in on the phone-login form: PHONE and the code the SMS brings, the agreement ticked. */
    protected void phoneLogin(String phone) {
        Host.type(1, sendCode(phone));
        tap(str("xp_protocol1"));
        tap(str("xp_confirm"));
    }

    /** Logs out and logs in again with the saved account (the account-login form comes filled). */
    protected static void relogin() {
        long logins = count("loginSuccess");
        tap("logout");
        awaitEvent("changeAccount");
        tap("login");
        tap(str("xp_login_but"));
        await("the login again", () -> count("loginSuccess") > logins);
    }

    /**
     * Waits for the Nth loginSuccess, then until the welcome-back banner has left (3 s) and been
     * removed: Robolectric runs the leave animation of a banner already gone too, which is then
     * removed twice if something hides it again meanwhile; a device doesn't animate a gone view.
     */
    protected static void awaitLogins(long n) {
        await(n + " logins", () -> count("loginSuccess") >= n);
        await("the banner gone", () -> !Host.screen().contains(str("xp_auto_login_hint_end")));
        Host.waitFor(0.6);
    }

    /** What the game was told at the last loginSuccess. */
    protected static String lastLogin() {
        return GameActivity.events.stream().filter(e -> e.startsWith("loginSuccess")).reduce((a, b) -> b).get();
    }

    /** Waits for the cashier page, marks its order paid, as the payment provider would, and leaves it. */
    protected void payPaid() {
        BrowserActivity page = awaitTop(BrowserActivity.class);
        server.markPaid(page.getIntent().getStringExtra("out_trade_no"));
        Host.back();
    }

    /** How many times the game was told EVENT (a prefix of what it printed). */
    protected static long count(String event) {
        return GameActivity.events.stream().filter(e -> e.startsWith(event)).count();
    }

    /** Waits for the game to be told EVENT (a prefix of what it printed). */
    protected static void awaitEvent(String event) {
        await(event, () -> GameActivity.events.stream().anyMatch(e -> e.startsWith(event)));
    }

    // ---- screens ----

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

    /** Waits until the top window shows TEXT. */
    protected static void awaitText(String text) {
        try {
            await(text, () -> Host.screen().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in\n" + Host.screen());
        }
    }

    protected static void awaitToast(String text) {
        await("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Waits for an activity of CLS on top that is not finishing (a new page, not one closing), and returns it. */
    protected static <T extends Activity> T awaitTop(Class<T> cls) {
        await(cls.getSimpleName(), () -> cls.isInstance(Host.topActivity()) && !Host.topActivity().isFinishing());
        return cls.cast(Host.topActivity());
    }

    /** Lets real time pass with the main looper running until the condition holds (20 s at most). */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Host.waitFor(0.1);
        }
    }

    /** The next activity the SDK asked Android to start, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---- views ----

    protected static <T extends View> T find(Activity activity, Class<T> cls) {
        return find(activity.getWindow().getDecorView(), cls);
    }

    protected static <T extends View> T find(View v, Class<T> cls) {
        return cls.cast(find(v, cls::isInstance));
    }

    /** The first view of V's tree (V first, then its children's trees in turn) that matches, or null. */
    protected static View find(View v, Predicate<View> which) {
        return Host.find(v, which);
    }

    /** A finger put on the view, moved by dx, dy and lifted; under 8 px it is a tap. */
    protected static void touch(View v, int dx, int dy) {
        Host.touch(v, dx, dy);
    }

    /** The margins a floating view (ball, mini-game entry) is placed by. */
    protected static void assertPlace(View ball, int left, int top) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ball.getLayoutParams();
        assertEquals("left", left, lp.leftMargin);
        assertEquals("top", top, lp.topMargin);
    }

    /** Waits for the ball to tuck half away (3 s after it was last let go), then checks its place. */
    protected static void awaitPlace(View ball, int left, int top) {
        await("the ball to tuck away", () -> ((RelativeLayout.LayoutParams) ball.getLayoutParams()).leftMargin == left);
        assertPlace(ball, left, top);
    }

    /** A kwsdk:// or web link followed in the page, as the SDK's WebViewClient sees it. */
    protected static boolean link(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    protected static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page the WebView of the top window loaded last, or null. */
    protected static String webUrl() {
        return Host.pageUrl();
    }

    // ---- the game's build and what the server is given ----

    /** The game's package as installed: the manifest's meta-data and the APK's path, which XiPuSDKApplication reads. */
    protected static ApplicationInfo installed(Context app) {
        return Host.installed(app);
    }

    /**
     * Builds the game as a media package: the meta-data of every media SDK, and the APK at
     * ApplicationInfo.sourceDir with the given META-INF markers (use_jrtt, ...); then loads them
     * again as XiPuSDKApplication.onCreate does.
     */
    protected static void mediaBuild(String... markers) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = installed(app);
        Bundle meta = info.metaData;
        meta.putString("xp_jrtt_appname", "jrttgame");
        meta.putString("xp_jrtt_channel", "jrtt_ch");
        meta.putInt("xp_jrtt_aid", 4321);
        meta.putBoolean("xp_jrtt_setuid", true);
        meta.putString("xp_gdt_useractionsetid", "1110");
        meta.putString("xp_gdt_appsecretkey", "gdtkey");
        meta.putString("xp_ks_appid", "77");
        meta.putString("xp_ks_appname", "ksgame");
        meta.putString("xp_ks_channel", "ks_ch");
        meta.putInt("xp_baidu_useractionsetid", 2220);
        meta.putString("xp_baidu_appsecretkey", "bdkey");
        meta.putInt("xp_uc_appid", 3330);
        meta.putString("xp_uc_appname", "ucgame");
        meta.putString("xp_uc_appchannel", "uc_ch");
        Host.pack(markers);
    }

    /** A map of the keys and values given in turn, in that order: a JSON object for the stand-in server. */
    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** An entry of the login reply's user-centre menu ("center"). */
    protected static Map<String, Object> item(String name, int show, String url) {
        return map("menu_name", name, "is_show", show, "base_url", url, "icon", "");
    }

    /** An app/config ball_config: the dynamic ball, of these image sizes, whose tap opens a web panel on URL. */
    protected static Map<String, Object> ballConfig(String url, int unfold, int fold) {
        return map("isOpen", true, "open_Url", url, "webview_scale", 0.7, "images", map(
                "unfold", map("url", "https://img.example/unfold.png", "width", unfold, "height", unfold),
                "fold", map("url", "https://img.example/fold.png", "width", fold, "height", fold)));
    }

    /** An app/config third_config: the ad SDK's orientation and its REWARDED ad ids. */
    protected static Map<String, Object> ttad(Object rewarded) {
        return map("ttad", map("orientation", 1, "rewarded", rewarded));
    }

    /**
     * Runs STEP while the server's PATH can't be reached: its requests go through a proxy on a
     * closed port, which refuses them; other requests go straight to the server.
     */
    protected static void unreachable(String path, Runnable step) throws IOException {
        InetSocketAddress closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = (InetSocketAddress) socket.getLocalSocketAddress();
        }
        Proxy refusing = new Proxy(Proxy.Type.HTTP, closed);
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(uri.toString().contains(path) ? refusing : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            step.run();
        } finally {
            ProxySelector.setDefault(direct);
        }
    }
}
