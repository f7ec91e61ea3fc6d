package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.ui.BrowserActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Pay makes the pool order, then the SDK's order with the product, the amount in fen and the order's query id. */
public class PoolPayTest extends PoolGameTest {

    @Test
    public void payMakesThePoolOrderThenTheSdkOrder() {
        startPoolAndAgree();
        // before the pool login passed, the pool backend refuses the order
        tap("pay 6");
        awaitEvent("pool onPayFailed");
        String failed = GameActivity.events.stream().filter(e -> e.startsWith("pool onPayFailed")).findFirst().get();
        assertTrue(failed, failed.matches("pool onPayFailed pool-pay-\\d+ 用户未登录"));
        assertTrue(server.requests("h5pay/make_order").isEmpty());

        registerNewUser("pool onLogin");
        tap("pay 6");
        await("the SDK order", () -> server.requests("h5pay/make_order").size() == 1);
        awaitTop(BrowserActivity.class);
        Host.back();
        await("the game", () -> !(Host.topActivity() instanceof BrowserActivity));
        tap("login role");
        tap("pay 6");
        await("the second SDK order", () -> server.requests("h5pay/make_order").size() == 2);

        List<Map<String, String>> pool = server.requests("pool/create_order");
        List<Map<String, String>> sdk = server.requests("h5pay/make_order");
        for (int i = 0; i < 2; i++) {
            assertEquals("6", pool.get(i + 1).get("amount"));
            assertEquals("gem6", sdk.get(i).get("product_id"));
            assertEquals("600", sdk.get(i).get("amount"));
            assertEquals(pool.get(i + 1).get("queryId"), sdk.get(i).get("callback"));
            assertEquals("2001", sdk.get(i).get("role_id"));
        }
        // vip level and balance come from the last role login: none before the first pay
        assertEquals("0", sdk.get(0).get("vip_level"));
        assertEquals("2", sdk.get(1).get("vip_level"));
        assertEquals("50", sdk.get(1).get("remainder"));
        awaitTop(BrowserActivity.class);
        assertEquals(1, count("pool onPayFailed"));
    }
}
