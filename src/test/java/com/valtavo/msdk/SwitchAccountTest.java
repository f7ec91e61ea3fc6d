package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The welcome-back banner switches the account; logout tells the game to
 * change account; the login screens link the customer service and hide the developer view.
 */
public class SwitchAccountTest extends GameTest {

    @Test
    public void bannerAndLogoutSwitchTheAccount() {
        startAndAgree();
        String a = registerNewUser();
        String aOpenid = ParamUtil.getUserModel().getOpenid();

        // the banner greets the masked name; its button switches the account
        assertTrue(Host.screen(), Host.screen().contains(a.substring(0, 3) + "****" + a.substring(a.length() - 4) + str("xp_auto_login_hint_end")));
        tap(str("xp_switch_account"));
        awaitEvent("changeAccount");
        assertNull(ParamUtil.getUserModel());

        // the next login asks again, without the saved token
        tap("login");
        awaitText("edit 0: [" + a + "]");
        assertTrue(server.requests("user/login/token").isEmpty());

        // the customer service opens outside the game
        assertTrue(Host.tap(str("xp_usercenter_service")));
        Intent service = started();
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        assertEquals("https://api.sdkhost.example/v1/service", service.getDataString());

        // five taps on the title open the developer view, four don't; a row is copied
        for (int i = 0; i < 4; i++) {
            tap(str("xp_login"));
        }
        assertFalse(Host.screen().contains("sdk版本号 : 120"));
        tap(str("xp_login"));
        awaitText("sdk版本号 : 120");
        assertTrue(Host.screen(), Host.screen().contains("渠道号 : example") && Host.screen().contains("环境 : api"));
        tap("sdk版本号 : 120");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sdk版本号 : 120", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap("LinearLayout");
        awaitText(str("xp_login_but"));

        // another account by phone, then the game's logout
        tap(str("xp_phone_login"));
        phoneLogin("13600000001");
        giveRealName();
        awaitLogins(2);
        assertFalse(lastLogin().contains("openid=" + aOpenid));
        tap("logout");
        assertEquals(2, count("changeAccount"));
        tap("login");
        awaitText("edit 0: [13600000001]");
        assertTrue(server.requests("user/login/token").isEmpty());
    }
}
