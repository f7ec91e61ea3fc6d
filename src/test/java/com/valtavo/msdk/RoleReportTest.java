package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;

import com.valtavo.example.GameActivity;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** createRole, loginRole and upgradeRole reach the server through the request queue. */
public class RoleReportTest extends GameTest {

    @Test
    public void roleReportsReachTheServerOncePerRoleAndLevel() {
        GameActivity game = startAndAgree();
        XiPuSDK sdk = XiPuSDK.getInstance();
        tap("create role"); // not logged in: nothing is queued
        registerNewUser();

        tap("create role");
        tap("create role"); // the same role and level again
        tap("login role");
        tap("upgrade role"); // Hero to level 2
        RoleModel hero2 = GameActivity.role();
        hero2.setRolelevel("2");
        sdk.upgradeRole(game, hero2); // level 2 again

        RoleModel mage = role("2", "S2", "2002", "Mage", "5");
        mage.setRemainder(null); // only the first five fields are required
        sdk.createRole(game, mage);
        sdk.loginRole(game, mage);
        mage.setRolelevel("6");
        sdk.upgradeRole(game, mage);
        sdk.upgradeRole(game, mage);

        RoleModel rogue = role("2", "S2", "2003", "", "1");
        sdk.createRole(game, rogue); // no name: refused
        rogue.setRolename("Rogue");
        sdk.createRole(game, rogue); // the last one queued

        await("the queue", () -> server.requests("user/create_role").size() >= 3);
        assertEquals("[1 S1 1001 Hero 1 0 0, 2 S2 2002 Mage 5 0 , 2 S2 2003 Rogue 1 0 0]", sent("user/create_role"));
        assertEquals("[1 S1 1001 Hero 1 0 0, 2 S2 2002 Mage 5 0 ]", sent("user/role_login"));
        assertEquals("[1 S1 1001 Hero 2 0 0, 2 S2 2002 Mage 6 0 ]", sent("user/role_upgrade"));
        assertEquals("Mage", ParamUtil.getLoginRoleEntity().getRolename());
    }

    private static RoleModel role(String serverId, String serverName, String roleId, String name, String level) {
        RoleModel role = GameActivity.role();
        role.setServerid(serverId);
        role.setServername(serverName);
        role.setRoleid(roleId);
        role.setRolename(name);
        role.setRolelevel(level);
        return role;
    }

    /** The roles the server was sent at PATH, with the logged-in user's token. */
    private String sent(String path) {
        List<Map<String, String>> requests = server.requests(path);
        requests.forEach(p -> assertEquals(ParamUtil.getAccessToken(), p.get("accesstoken")));
        return requests.stream().map(p -> p.get("server_id") + " " + p.get("server_name") + " " + p.get("role_id") + " "
                + p.get("role_name") + " " + p.get("role_level") + " " + p.get("vip_level") + " " + p.get("remainder"))
                .collect(Collectors.toList()).toString();
    }
}
