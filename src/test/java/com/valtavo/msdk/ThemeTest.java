package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Started with the theme's SDK_UI, the game shows every themed screen in
 * the theme's own views, and each does its job once: privacy policy, login chooser, one-key
 * register, rule viewer, identity, bind phone, announcement, auto-login banner, account login,
 * forgot password, tips, clear account, phone login and exit.
 */
public abstract class ThemeTest extends GameTest {

    private static final String PHONE = "13800138000";
    private static final String NOTICE = "服务器维护完毕";

    private final int sdkUI;
    private final String theme;

    /** SDK_UI and the package under custom/game that holds the theme's views (def, cq, mr, qg). */
    protected ThemeTest(int sdkUI, String theme) {
        this.sdkUI = sdkUI;
        this.theme = theme;
    }

    @Test
    public void everyScreenShowsInTheThemeAndWorks() throws Exception {
        animateLikeADevice();
        // the model the Application filled from assets/xp_app_config.json
        ParamUtil.getXpAppConfigModel().setSDK_UI(sdkUI);
        server.setLoginExtra("notification", map("type", "txt", "title", "公告", "content", NOTICE, "can_close", "1"));
        server.putConfig("status_interval", 1);
        // tips: a failed policy fetch offers the retry, under the label the SDK gives it
        unreachable("privacy_policy/config", () -> {
            launchGame();
            themed(str("xp_network_failure"));
        });
        tap(str("xp_tautology"));
        awaitTop(PrivacyPolicyActivity.class);
        themed(str("xp_rule_agree"));
        tap(str("xp_rule_agree"));
        await("the config", () -> ParamUtil.getConfigModel() != null);

        // chooser -> one-key register (-> rule viewer and back) -> identity -> bind phone -> announcement
        tap("login");
        themed(str("xp_other_login"));
        oneKeyForm(str("xp_register_one_key_login"));
        themed(str("xp_register_now"));
        String name = edit(0);
        tap(str("xp_protocol2"));
        await("the rule viewer", () -> !Host.screen().contains(str("xp_register_now")));
        themed(str("xp_protocol2"));
        tapTitleIcon();
        tap(str("xp_protocol1"));
        tap(str("xp_register_now"));
        themed(str("xp_title_bind_identity"));
        Host.type(0, "张三");
        Host.type(1, "11010519491231002X");
        confirm();
        themed(str("xp_bind_jump"));
        Host.type(1, sendCode(PHONE));
        confirm();
        themed(NOTICE);
        confirm();
        awaitEvent("loginSuccess");
        String openid = ParamUtil.getUserModel().getOpenid();

        // the auto-login banner switches the account
        View decor = Host.topActivity().getWindow().getDecorView();
        await("the auto-login banner", () -> find(decor, theme.equals("def")
                ? "com.valtavo.msdk.custom.view.AutoLoginView" : "com.valtavo.msdk.custom.game." + theme + ".") != null);
        tap(str("xp_switch_account"));
        awaitEvent("changeAccount");

        // account login -> forgot password -> account login with the new password
        tap("login");
        themed(str("xp_forget_password"));
        tap(str("xp_forget_password"));
        themed(str("xp_hint_phone_pwd"));
        Host.type(1, sendCode(PHONE));
        Host.type(2, "newpass8");
        confirm();
        themed(str("xp_login_but"));
        Host.type(0, name);
        Host.type(1, "newpass8");
        GameActivity.events.clear();
        tap(str("xp_login_but"));
        themed(NOTICE);
        confirm();
        awaitEvent("loginSuccess");

        // tips: the heartbeat's alert
        server.setHeartbeatAlert("今日游戏时间已用完", 0);
        themed("今日游戏时间已用完");
        server.setHeartbeatAlert("", 0);
        Host.waitFor(1.5);
        confirm();

        // account login -> clear the saved account -> phone login
        tap("logout");
        tap("login");
        themed(str("xp_login_but"));
        tapAfter(name, false);
        tapAfter(name, true);
        themed(str("xp_delete_acc_msg"));
        confirm();
        await("the saved account removed", () -> ParamUtil.getUserModelList().isEmpty());
        tap(str("xp_phone_login"));
        themed(str("xp_hint_phone"));
        Host.type(1, sendCode(PHONE));
        tap(str("xp_protocol1"));
        GameActivity.events.clear();
        confirm();
        themed(NOTICE);
        confirm();
        awaitEvent("loginSuccess");
        assertEquals(openid, ParamUtil.getUserModel().getOpenid());

        tap("exit");
        themed(str("xp_is_exit"));
        confirm();
        awaitEvent("exit");
    }

    /** Waits for TEXT, then asserts that the theme's views build the top window. */
    private void themed(String text) {
        awaitText(text);
        assertNotNull("not the " + theme + " theme:\n" + Host.screen(), find(Host.top(), "com.valtavo.msdk.custom.game." + theme + "."));
    }

    /** The first view under V whose class name starts with NAME. */
    private static View find(View v, String name) {
        return find(v, view -> view.getClass().getName().startsWith(name));
    }

    /** Taps the confirm button, whichever word the theme gives it. */
    private static void confirm() {
        String screen = Host.screen();
        for (String word : new String[]{str("xp_space_confirm"), str("xp_confirm"), str("xp_mr_confirm"), str("xp_bind_phone"), str("xp_qg_i_know")}) {
            if (screen.contains(": " + word + "\n")) {
                tap(word);
                return;
            }
        }
        throw new AssertionError("no confirm button in\n" + screen);
    }

    /** Taps the first clickable that is an icon or "back": the title bar's close. */
    private static void tapTitleIcon() {
        String n = Host.screen().replaceAll("(?s).*?\nclick (\\d+): (ImageView|RelativeLayout|LinearLayout|" + str("xp_back") + ")\n.*", "$1");
        assertTrue("no icon in\n" + Host.screen(), n.matches("\\d+") && Host.tap(n));
        Host.waitFor(0.3);
    }

    /** Taps the clickable after the first (or LAST) one labelled LABEL: the arrow of a field, the remove icon of a row. */
    private static void tapAfter(String label, boolean last) {
        Matcher m = Pattern.compile("click (\\d+): " + label + "\n").matcher(Host.screen());
        int n = -1;
        while ((n < 0 || last) && m.find()) {
            n = Integer.parseInt(m.group(1));
        }
        assertTrue("no " + label + " in\n" + Host.screen(), n >= 0 && Host.tap(String.valueOf(n + 1)));
        Host.waitFor(0.3);
    }
}
