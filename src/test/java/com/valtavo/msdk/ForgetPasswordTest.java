package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.io.IOException;

/**
 * A new account binds a phone in the login pipeline, then resets its password by an
 * SMS code and logs in with the new one.
 */
public class ForgetPasswordTest extends GameTest {

    @Test
    public void bindPhoneThenResetThePasswordBySms() throws IOException {
        startAndAgree();
        tap("login");
        oneKeyForm(str("xp_register_one_key_login"));
        String oldPassword = edit(1);
        registerOffered();
        giveRealName();

        // bind a phone; a wrong code is refused and the dialog stays
        awaitText(str("xp_tip_nobind"));
        wrongThenRightCode("13700000001", "手机绑定成功");
        awaitLogins(1);
        String openid = ParamUtil.getUserModel().getOpenid();
        assertEquals("13700000001", ParamUtil.getUserModel().getPhone());

        // forgot password from the account login; a wrong code changes nothing; the new password stays
        // out of the URL
        tap("logout");
        tap("login");
        tap(str("xp_forget_password"));
        awaitText(str("xp_hint_phone_pwd"));
        Host.type(2, "newpass99");
        unreachable("newpwd=", () -> wrongThenRightCode("13700000001", "密码修改成功，请使用新密码登录"));

        // back at the account login with the phone filled in: the old password fails, the new one logs in
        awaitText(str("xp_login_but"));
        assertTrue(Host.screen(), Host.screen().contains("edit 0: [13700000001]") && Host.screen().contains("edit 1: []"));
        Host.type(1, oldPassword);
        tap(str("xp_login_but"));
        awaitToast("密码错误");
        Host.type(1, "newpass99");
        tap(str("xp_login_but"));
        awaitLogins(2);
        assertTrue(lastLogin(), lastLogin().contains("openid=" + openid));
    }

    /** Has a code sent to PHONE; a wrong code is refused and the dialog stays, the SMS's code ends in the toast DONE. */
    private void wrongThenRightCode(String phone, String done) {
        sendCode(phone);
        Host.type(1, "000000");
        tap(str("xp_space_confirm"));
        awaitToast("验证码错误");
        Host.type(1, server.lastCode(phone));
        tap(str("xp_space_confirm"));
        awaitToast(done);
    }
}
