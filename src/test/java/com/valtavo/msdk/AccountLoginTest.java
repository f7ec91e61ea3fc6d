package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;

import java.io.IOException;

/**
 * Account login with name and password, and the saved-account list beside it: pick
 * an account, forget one.
 */
public class AccountLoginTest extends GameTest {

    @Test
    public void accountLoginAndTheSavedAccountList() throws IOException {
        startAndAgree();
        String a = registerNewUser();
        awaitLogins(1);
        String aPassword = ParamUtil.getUserModel().getPassword();
        String aOpenid = ParamUtil.getUserModel().getOpenid();
        tap("logout");
        tap("login");
        awaitText("edit 0: [" + a + "]");

        // an empty password is not sent; a wrong one is refused and the form stays
        Host.type(1, "");
        tap(str("xp_login_but"));
        awaitToast(str("xp_tip_password_empty"));
        assertTrue(server.requests("user/login").isEmpty());
        Host.type(1, "wrong-" + aPassword);
        tap(str("xp_login_but"));
        awaitToast("密码错误");
        awaitText(str("xp_login_but"));

        // forget the saved account; the form empties and the list is saved without it
        tap("LinearLayout", 0);
        assertTrue(Host.screen(), Host.screen().contains("text: " + a));
        tap("LinearLayout", 2);
        tap(str("xp_delete_confirm"));
        awaitText("edit 0: []");
        assertEquals(0, ParamUtil.getUserModelList().size());
        assertFalse(((String) SPUtil.getInstance().get("xp_account", "")).contains(aOpenid));

        // a second account: one key is allowed again
        oneKeyForm(str("xp_register_onekey"));
        String b = registerOffered();
        giveRealName();
        tap(str("xp_bind_jump"));
        awaitLogins(2);

        // the first account by name and password, though the form offers the second; the password
        // stays out of the URL
        tap("logout");
        tap("login");
        awaitText("edit 0: [" + b + "]");
        Host.type(0, a);
        Host.type(1, aPassword);
        unreachable("password=", () -> {
            tap(str("xp_login_but"));
            awaitLogins(3);
        });
        assertTrue(lastLogin(), lastLogin().contains("openid=" + aOpenid));

        // both are listed now, the newest offered; picking the other fills the form
        tap("logout");
        tap("login");
        awaitText("edit 0: [" + a + "]");
        tap("LinearLayout", 0);
        tap(b);
        assertTrue(Host.screen(), Host.screen().contains("edit 0: [" + b + "]"));
        assertFalse("the list closed", Host.screen().contains("text: " + b));
        tap(str("xp_login_but"));
        awaitLogins(4);
        assertEquals(b, ParamUtil.getUserModel().getUsername());
        assertFalse(lastLogin().contains("openid=" + aOpenid));
    }
}
