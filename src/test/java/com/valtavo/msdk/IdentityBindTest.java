package com.valtavo.msdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The pipeline after login asks a new account for its real name (checked) and a
 * phone; skipping the phone is not asked again for 7 days; loginSuccess carries the server's sign.
 */
public class IdentityBindTest extends GameTest {

    @Test
    public void realNameIsCheckedAndASkippedPhoneWaitsSevenDays() throws Exception {
        startAndAgree();
        tap("login");
        oneKeyForm(str("xp_register_one_key_login"));
        String name = registerOffered();

        // no way around the real name; an empty name stays here, a malformed number is refused
        awaitText(str("xp_title_bind_identity"));
        assertFalse(Host.screen(), Host.screen().contains("RelativeLayout"));
        Host.type(1, "11010519491231002X");
        tap(str("xp_space_confirm"));
        awaitToast(str("xp_hint_name"));
        assertTrue(server.requests("user/identity").isEmpty());
        Host.type(0, "张三");
        Host.type(1, "110105194912");
        tap(str("xp_space_confirm"));
        awaitToast("请输入18位身份证号码");
        awaitText(str("xp_title_bind_identity"));
        giveRealName();

        // skip the phone; the game gets the server's sign, openid and time
        tap(str("xp_bind_jump"));
        awaitLogins(1);
        String openid = ParamUtil.getUserModel().getOpenid();
        String timestamp = lastLogin().replaceAll(".*timestamp=(\\d+).*", "$1");
        assertTrue(lastLogin(), lastLogin().contains("openid=" + openid) && lastLogin().contains("identity_status=1")
                && lastLogin().contains("is_newuser=true") && lastLogin().contains("sign=" + md5(openid + timestamp)));

        // within 7 days the next login asks nothing
        tap("logout");
        tap("login");
        tap(str("xp_login_but"));
        awaitLogins(2);
        assertTrue(lastLogin(), lastLogin().contains("openid=" + openid) && lastLogin().contains("is_newuser=false"));

        // 7 days after the skip it asks again
        SPUtil.setNotRemindBindPhone(RuntimeEnvironment.getApplication(), name, System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);
        tap("logout");
        tap("login");
        tap(str("xp_login_but"));
        awaitText(str("xp_tip_nobind"));
        tap(str("xp_bind_jump"));
        awaitLogins(3);
        assertTrue(SPUtil.getNotRemindBindPhone(RuntimeEnvironment.getApplication(), name) > System.currentTimeMillis() - 60000);
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }
}
