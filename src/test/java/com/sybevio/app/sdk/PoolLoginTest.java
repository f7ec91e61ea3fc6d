/*
 * Tests that a new user's SDK login passes the pool login check, which carries the user's sign,
 * openid and timestamp, and that the floating ball then shows; a later login with the saved token
 * is checked again.
 */
package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.GameActivity;
import com.valtavo.example.PoolGameActivity;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The SDK login, then the pool's server login check, then the ball. */
public class PoolLoginTest extends PoolGameTest {

    @Test
    public void loginPassesThePoolCheckWithTheSdkSignAndShowsTheBall() {
        PoolGameActivity game = startPoolAndAgree();
        registerNewUser("pool onLogin");
        UserModel user = ParamUtil.getUserModel();
        // The first recorded pool login event holds the game-prefixed openid and, as its last
        // word, the custom string, e.g. "pool onLoginSuccess examplegame_X custom-12".
        String first = GameActivity.events.stream().filter(e -> e.startsWith("pool onLogin")).findFirst().get();
        assertTrue(first, first.matches("pool onLoginSuccess examplegame_" + user.getOpenid() + " custom-\\d+"));
        List<Map<String, String>> checks = server.requests("pool/login_check");
        assertEquals(1, checks.size());
        assertEquals(user.getSign(), checks.get(0).get("token"));
        assertEquals(user.getOpenid(), checks.get(0).get("openId"));
        assertEquals(user.getTimes(), checks.get(0).get("timestamp"));
        // The custom value sent to the check must equal that last word of the event.
        assertEquals(first.substring(first.lastIndexOf(' ') + 1), checks.get(0).get("custom"));
        await("the ball", () -> ballShown(game.getWindow().getDecorView()));

        // a second login (the saved token) is checked again, with its own custom string
        GameActivity.events.clear();
        tap("login");
        awaitEvent("pool onLogin");
        String second = GameActivity.events.stream().filter(e -> e.startsWith("pool onLogin")).findFirst().get();
        assertTrue(second, second.startsWith("pool onLoginSuccess examplegame_" + user.getOpenid() + " custom-"));
        // Each login gets its own custom string, so the two events differ.
        assertFalse(second.equals(first));
        assertEquals(2, server.requests("pool/login_check").size());
        // The second check carries the user's current sign, read again after the relogin.
        assertEquals(ParamUtil.getUserModel().getSign(), server.requests("pool/login_check").get(1).get("token"));
        await("the ball", () -> ballShown(game.getWindow().getDecorView()));
    }
}
