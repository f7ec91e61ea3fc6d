package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;

/**
 * login() opens the chooser, the phone login or the account login by the saved accounts,
 * and logs the last account in again with its saved token.
 */
public class LoginDispatchTest extends GameTest {

    @Test
    public void loginPicksTheScreenFromTheSavedAccountsAndReusesTheToken() {
        startAndAgree();
        // no saved account: the chooser; a new phone account from there
        tap("login");
        awaitText(str("xp_register_one_key_login"));
        tap(str("xp_other_login"));
        tap(str("xp_phone_login"));
        phoneLogin("13800000001");
        giveRealName();
        awaitLogins(1);
        String phoneUser = ParamUtil.getUserModel().getOpenid();

        // the newest saved account has no password: the phone login, filled in
        tap("logout");
        tap("login");
        awaitText(str("xp_send_verify_code"));
        assertTrue(Host.screen(), Host.screen().contains("edit 0: [13800000001]"));
        // a password account from there
        tap(str("xp_login"));
        oneKeyForm(str("xp_register_onekey"));
        String name = registerOffered();
        giveRealName();
        tap(str("xp_bind_jump"));
        awaitLogins(2);
        String accountUser = ParamUtil.getUserModel().getOpenid();
        assertFalse(accountUser.equals(phoneUser));

        // the newest saved account has a password: the account login, filled in
        tap("logout");
        tap("login");
        awaitText(str("xp_login_but"));
        assertTrue(Host.screen(), Host.screen().contains("edit 0: [" + name + "]"));
        tap(str("xp_login_but"));
        awaitLogins(3);
        assertTrue(lastLogin().contains("openid=" + accountUser));

        // logged in before: the saved token, no screen
        tap("login");
        awaitLogins(4);
        assertTrue(lastLogin().contains("openid=" + accountUser));
        assertEquals(1, server.requests("user/login/token").size());
        assertEquals("the old login ends silently", 2, count("changeAccount"));

        // a token the server no longer knows: its message, then the account login
        SPUtil.getLastAccount().setAccessToken("expired");
        tap("login");
        awaitText(str("xp_login_but"));
        awaitToast("登录已失效，请重新登录");
        assertEquals(4, count("loginSuccess"));
    }
}
