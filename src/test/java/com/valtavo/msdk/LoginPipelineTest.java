/*
 * Registers a new user through the one-key flow and checks that the saved user model and the text
 * of the last login agree.
 */
package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

/** One-key register, then real name and bind phone, end in loginSuccess. */
public class LoginPipelineTest extends GameTest {

    @Test
    public void oneKeyRegisterEndsInLoginSuccessWithTheServersUser() {
        startAndAgree();
        String name = registerNewUser();
        // lastLogin gives text of key=value pairs, so each check below looks for one pair in it.
        String login = lastLogin();
        assertEquals(name, ParamUtil.getUserModel().getUsername());
        assertTrue(login, login.contains("openid=" + ParamUtil.getUserModel().getOpenid()));
        assertTrue(login, login.contains("is_newuser=true"));
        assertTrue(login, login.contains("identity_status=1"));
    }
}
