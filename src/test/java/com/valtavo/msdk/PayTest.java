package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.webkit.WebView;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.dialog.XiPuVipDialog;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Pay makes the order, opens the cashier page, and the order query decides paySuccess or payFailure. */
public class PayTest extends GameTest {

    @Test
    public void payEndsInPayFailureUntilTheOrderIsPaid() {
        animateLikeADevice();
        GameActivity game = startAndAgree();
        XiPuSDK sdk = XiPuSDK.getInstance();
        tap("pay 6"); // not logged in: no order
        registerNewUser();
        sdk.pay(game, GameActivity.role(), 0, "cp-zero"); // amount 0: no order

        tap("pay 6");
        BrowserActivity page = awaitTop(BrowserActivity.class);
        assertEquals("600 Hero S1 1", ordered(0));
        String url = loaded(find(page, WebView.class));
        assertTrue(url, url.startsWith("https://api.sdkhost.example/v1/h5pay/pay?"));
        assertTrue(url, url.contains("out_trade_no=" + page.getIntent().getStringExtra("out_trade_no")));
        assertTrue(url, url.contains("amount=600"));
        leave(page, "kwsdk://close_window_pay_cancel");
        awaitEvent("payFailure");

        tap("pay extInfo");
        awaitTop(BrowserActivity.class);
        assertEquals("1200 Hero S1 1 gem12", ordered(1) + " " + server.requests("h5pay/make_order").get(1).get("product_id"));
        Host.back();
        await("a second payFailure", () -> count("payFailure") == 2);

        // the server offers the VIP popup at the next login; the player closes it
        server.setLoginExtra("vip_certification", map("is_open", true, "url", "mqqapi://card/show_pslcard?uin=10001",
                "img", "https://api.sdkhost.example/v1/vip.png"));
        relogin();
        await("the VIP popup", () -> vipShown());
        tap("ImageView"); // its close button
        assertFalse(vipShown());

        RoleModel mage = GameActivity.role();
        mage.setServerid("2");
        mage.setServername("S2");
        mage.setRoleid("2002");
        mage.setRolename("Mage");
        mage.setRolelevel("5");
        sdk.pay(game, mage, 3000, "cp-mage");
        page = awaitTop(BrowserActivity.class);
        assertEquals("3000 Mage S2 5", ordered(2));
        String paid = page.getIntent().getStringExtra("out_trade_no");
        server.markPaid(paid);
        leave(page, "kwsdk://close_window_pay_success");
        awaitEvent("paySuccess");
        assertEquals(2, count("payFailure"));
        assertTrue(SPUtil.getSpXPOrder().contains(paid));
        await("the VIP popup again", () -> vipShown());
    }

    private static boolean vipShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof XiPuVipDialog && dialog.isShowing();
    }

    /** Amount, role, server and level of the Nth order the server was asked to make. */
    private String ordered(int n) {
        Map<String, String> p = server.requests("h5pay/make_order").get(n);
        return p.get("amount") + " " + p.get("role_name") + " " + p.get("server_name") + " " + p.get("role_level");
    }

    /** The page follows a link that ends it, as the WebView would ask its client. */
    private static void leave(BrowserActivity page, String url) {
        assertTrue(link(find(page, WebView.class), url));
        assertTrue(page.isFinishing());
    }
}
