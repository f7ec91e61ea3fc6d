package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

/**
 * Phone login with an SMS code (the only login with onlyShowPhoneLogin), the agreement viewer
 * beside it, for a new and a known phone.
 */
public class PhoneLoginTest extends GameTest {

    @Test
    public void phoneLoginWithSmsCodeMakesAndFindsPhoneAccounts() {
        startAndAgree();
        ParamUtil.getXpAppConfigModel().setOnlyShowPhoneLogin(true);
        tap("login");
        awaitText(str("xp_send_verify_code"));
        assertFalse("only the phone login", Host.screen().contains(str("xp_login")));

        // a malformed number is not sent
        Host.type(0, "1390000");
        tap(str("xp_send_verify_code"));
        awaitToast(str("xp_tip_phone_invalid"));
        assertTrue(server.requests("user/send_verifycode").isEmpty());

        // the code is sent and the button counts down
        Host.type(0, "13900000001");
        tap(str("xp_send_verify_code"));
        awaitToast("验证码已发送");
        awaitText("秒后重发");
        String code = server.lastCode("13900000001");

        // the agreement must be ticked, and the code must be the one sent
        Host.type(1, "000000");
        tap(str("xp_confirm"));
        awaitToast(str("xp_tip_agree_protocol"));
        tap(str("xp_protocol1"));
        tap(str("xp_confirm"));
        awaitToast("验证码错误");
        assertEquals(code, server.lastCode("13900000001"));

        // the agreement opens over the form and gives it back as it was
        Host.type(1, code);
        tap(str("xp_protocol2"));
        await("the agreement page", () -> webUrl() != null);
        assertEquals("https://api.sdkhost.example/v1/page/agreement", webUrl());
        tap("RelativeLayout");
        awaitText(str("xp_phone_login"));
        assertTrue(Host.screen(), Host.screen().contains("edit 0: [13900000001]") && Host.screen().contains("edit 1: [" + code + "]"));

        tap(str("xp_confirm"));
        giveRealName();
        awaitLogins(1);
        String first = ParamUtil.getUserModel().getOpenid();
        assertTrue(lastLogin(), lastLogin().contains("is_newuser=true"));

        // a second phone: the form offers the last one, another number makes another account
        tap("logout");
        tap("login");
        awaitText("edit 0: [13900000001]");
        phoneLogin("13900000002");
        giveRealName();
        awaitLogins(2);
        assertFalse(ParamUtil.getUserModel().getOpenid().equals(first));

        // the first phone again: its account, not a new one
        tap("logout");
        tap("login");
        awaitText("edit 0: [13900000002]");
        phoneLogin("13900000001");
        awaitLogins(3);
        assertTrue(lastLogin(), lastLogin().contains("openid=" + first) && lastLogin().contains("is_newuser=false"));
    }
}
