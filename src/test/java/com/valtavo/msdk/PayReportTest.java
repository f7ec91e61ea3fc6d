package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gism.sdk.GismSDK;
import com.valtavo.example.GameActivity;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.Map;

/** With the config's switch and a media SDK on, each login polls the paid sum not yet reported. */
public class PayReportTest extends GameTest {

    @Test
    public void paidOrdersReachTheMediaAtTheNextPoll() {
        animateLikeADevice();
        mediaBuild("use_uc");
        server.putConfig("open_query_pay_report", 1);
        GameActivity game = startAndAgree();
        registerNewUser();
        await("the first poll", () -> server.requests("h5pay/query_pay_report").size() == 1);
        Map<String, String> poll = server.requests("h5pay/query_pay_report").get(0);
        assertEquals("game1001 uc " + ParamUtil.getUserModel().getOpenid(), poll.get("app_id") + " " + poll.get("media") + " " + poll.get("open_id"));

        tap("pay 6");
        payPaid();
        RoleModel mage = GameActivity.role();
        mage.setServerid("2");
        mage.setRoleid("2002");
        mage.setRolename("Mage");
        XiPuSDK.getInstance().pay(game, mage, 1200, "cp-mage");
        payPaid();
        await("two paySuccess", () -> count("paySuccess") == 2);
        // nothing was due at the first poll, and the order queries do not mark these pays for the media
        assertFalse(GismSDK.EVENTS.toString(), GismSDK.EVENTS.stream().anyMatch(e -> e.startsWith("pay:")));

        relogin();
        await("the paid sum", () -> GismSDK.EVENTS.stream().anyMatch(e -> e.startsWith("pay:{is_pay_success=true, pay_amount=18,")));
        assertEquals(2, server.requests("h5pay/query_pay_report").size());
    }
}
