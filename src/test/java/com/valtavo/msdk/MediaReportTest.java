package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.valtavo.example.GameActivity;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

/**
 * With the media SDKs and Tuia on, their stand-ins get the activate, register, login, role and
 * purchase events, and the attribution servers and Tuia get their reports.
 */
public class MediaReportTest extends GameTest {

    @Test
    public void mediaStandInsGetTheEventsOfAReportableUser() {
        animateLikeADevice();
        Bundle meta = installed(RuntimeEnvironment.getApplication()).metaData;
        meta.putBoolean("xp_use_tuia", true);
        meta.putString("xp_tuia_advertkey", "tuiakey");
        mediaBuild("use_jrtt", "use_gdt", "use_kuaishou", "use_baidu", "use_uc");
        server.putConfig("open_query_pay_report", 1);
        GameActivity game = startAndAgree();
        // the first start activates Tuia, which gives the device the id that later calls carry
        await("the Tuia activation", () -> !SPUtil.getTuiaID(game).isEmpty());
        Map<String, String> activation = server.requests("log/effect/v2").get(0);
        assertEquals(Arrays.asList("2", "tuiakey", ""), Arrays.asList(activation.get("subType"), activation.get("advertKey"), activation.get("a_oId")));
        assertTrue(AppLog.EVENTS.toString(), AppLog.EVENTS.contains("init:4321,jrtt_ch"));
        assertTrue(GismSDK.EVENTS.toString(), GismSDK.EVENTS.containsAll(Arrays.asList("init:3330,ucgame,uc_ch", "launch_app")));
        assertTrue(TurboAgent.EVENTS.toString(), TurboAgent.EVENTS.contains("init:77,ksgame,ks_ch,true"));
        assertTrue(BaiduAction.EVENTS.toString(), BaiduAction.EVENTS.containsAll(Arrays.asList("init:2220", "privacy_status:1")));
        assertEquals("[init:1110]", GDTAction.EVENTS.toString());

        // the server does not mark this user for attribution: only Kuaishou, which does not ask, hears of it
        registerNewUser();
        tap("create role");
        await("the role report", () -> TurboAgent.EVENTS.contains("create_role:Hero"));
        tap("pay 6");
        payPaid();
        awaitEvent("paySuccess");
        assertTrue(TurboAgent.EVENTS.contains("app_active"));
        assertFalse(AppLog.EVENTS.toString(), AppLog.EVENTS.stream().anyMatch(e -> e.matches("(register|create_gamerole|purchase):.*")));
        assertEquals("[init:1110]", GDTAction.EVENTS.toString());
        assertFalse(GismSDK.EVENTS.stream().anyMatch(e -> e.matches("(register|role|pay):.*")));
        assertFalse(BaiduAction.EVENTS.contains("REGISTER"));

        // the server marks the user for attribution at the next login
        server.setReportable(true);
        String openid = ParamUtil.getUserModel().getOpenid();
        relogin();
        assertTrue(AppLog.EVENTS.containsAll(Arrays.asList("register:msdk,true", "user_unique_id:" + openid)));
        assertEquals("[init:1110, START_APP, REGISTER]", GDTAction.EVENTS.toString());
        assertTrue(GismSDK.EVENTS.toString(), GismSDK.EVENTS.stream().anyMatch(e -> e.startsWith("register:") && e.contains("open_id=" + openid)));
        assertTrue(TurboAgent.EVENTS.containsAll(Arrays.asList("register", "next_day_stay")));
        assertTrue(BaiduAction.EVENTS.containsAll(Arrays.asList("REGISTER", "LOGIN")));
        await("the register reports", () -> reported("jrtt/jrtt_register_log.php").contains(openid) && reported("gdt/gdt_register_log.php").contains(openid));
        await("the register report's answer", () -> ShadowLog.getLogsForTag(NetworkUtil.class.getName()).stream()
                .anyMatch(l -> l.msg.equals("reportJrtt() register onSuccess")));
        // the paid order the pay-report poll finds at login goes to the first media, jrtt
        await("the purchase", () -> AppLog.EVENTS.contains("purchase:type,钻石,1,1,msdk,人民币,true,6"));
        assertFalse(BaiduAction.EVENTS.toString(), BaiduAction.EVENTS.stream().anyMatch(e -> e.startsWith("PURCHASE")));

        RoleModel mage = GameActivity.role();
        mage.setRoleid("1002");
        mage.setRolename("Mage");
        XiPuSDK.getInstance().createRole(game, mage);
        tap("login role");
        tap("upgrade role");
        await("the role reports", () -> AppLog.EVENTS.contains("update_level:2"));
        assertTrue(AppLog.EVENTS.containsAll(Arrays.asList("create_gamerole:Mage", "login:Hero,true")));
        assertTrue(GismSDK.EVENTS.toString(), GismSDK.EVENTS.containsAll(Arrays.asList("role:{role_id=1002, role_name=Mage}",
                "custom:{action=loginRole, role_id=1001, role_name=Hero}", "upgrade:{role_id=1001, role_name=Hero, level=2}")));
        assertTrue(TurboAgent.EVENTS.containsAll(Arrays.asList("create_role:Mage", "upgrade_role:2")));

        // the query of a paid order now says is_report 1, and its purchase goes to the media at once
        tap("pay 6");
        payPaid();
        await("the purchase report", () -> GDTAction.EVENTS.contains("PURCHASE:{\"value\":600}"));
        await("the server-side purchase reports", () -> reported("uc/uc_trade_log.php").contains(openid)
                && reported("jrtt/jrtt_trade_log.php").contains(openid) && server.requests("log/effect/v2").size() >= 3);
        assertEquals("6", server.requests("log/effect/v2").get(2).get("subType"));
        assertEquals(SPUtil.getTuiaID(game), server.requests("log/effect/v2").get(2).get("a_oId"));
        assertTrue(ShadowLog.getLogsForTag(NetworkUtil.class.getName()).stream().noneMatch(l -> l.msg.contains("onHttpError")));
    }

    /** The requests the stand-in got at PATH, as text. */
    private String reported(String path) {
        return server.requests(path).toString();
    }
}
