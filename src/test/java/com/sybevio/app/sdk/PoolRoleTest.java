/*
 * Tests that the pool role submits for create, login and upgrade each reach one SDK role report,
 * that create and upgrade also post a real-name event carrying the openid, and that an unknown
 * call type posts nothing.
 */
package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;

import com.valtavo.example.Host;
import com.valtavo.example.PoolGameActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Role submits reach the SDK's role reports; create and upgrade also post the real-name event. */
public class PoolRoleTest extends PoolGameTest {

    /**
     * The event path that receives the real-name reports.
     */
    private static final String EVENT = "event/examplegame/valtavo/120";

    @Test
    public void callTypesReachTheirRoleReportsAndEvents() {
        PoolGameActivity game = startPoolAndAgree();
        registerNewUser("pool onLogin");
        String openid = ParamUtil.getUserModel().getOpenid();
        tap("create role");
        tap("login role");
        tap("upgrade role");
        // Waits until the upgrade report and both events have arrived before reading any report.
        await("the role reports", () -> server.requests("user/role_upgrade").size() == 1 && server.requests(EVENT).size() == 2);
        assertEquals("1", server.requests("user/create_role").get(0).get("role_level"));
        assertEquals("PoolHero", server.requests("user/role_login").get(0).get("role_name"));
        assertEquals("2", server.requests("user/role_upgrade").get(0).get("role_level"));

        List<Map<String, String>> events = server.requests(EVENT);
        // Events come in call order: create first, then upgrade; login posts none.
        assertEquals("create_role", events.get(0).get("type"));
        assertEquals("upgrade", events.get(1).get("type"));
        for (Map<String, String> event : events) {
            assertEquals(openid, event.get("openId"));
            assertEquals("real_name_report", event.get("action"));
            assertEquals("1", event.get("userType"));
        }

        // an unknown call type is left alone
        PoolProxyChannel.getInstance().submitRoleData(game, PoolGameActivity.role("4", "3"));
        // A fixed wait, as there is no request to await; the counts then must not have grown.
        Host.waitFor(2);
        assertEquals(2, server.requests(EVENT).size());
        for (String path : new String[]{"user/create_role", "user/role_login", "user/role_upgrade"}) {
            assertEquals(path, 1, server.requests(path).size());
        }
    }
}
