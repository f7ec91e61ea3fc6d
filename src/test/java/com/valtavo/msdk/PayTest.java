package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.dialog.XiPuVipDialog;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

import java.util.LinkedHashMap;
import java.util.Map;

/** J30: pay makes the order, opens the cashier page, and the order query decides paySuccess or payFailure. */
public class PayTest extends GameTest {

    @Before
    public void likeADevice() {
        // Robolectric runs view animations even on views already removed, which the auto-login
        // banner cannot take when a second login hides the first banner again.
        ShadowView.setUseRealViewAnimations(true);
        // and its MediaPlayer refuses sounds it was not told of, such as the VIP popup's
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void payEndsInPayFailureUntilTheOrderIsPaid() {
        GameActivity game = startAndAgree();
        XiPuSDK sdk = XiPuSDK.getInstance();
        tap("pay 6"); // not logged in: no order
        registerNewUser();
        sdk.pay(game, GameActivity.role(), 0, "cp-zero"); // amount 0: no order

        tap("pay 6");
        BrowserActivity page = payPage();
        assertEquals("600 Hero S1 1", ordered(0));
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://api.sdkhost.example/v1/h5pay/pay?"));
        assertTrue(url, url.contains("out_trade_no=" + page.getIntent().getStringExtra("out_trade_no")));
        assertTrue(url, url.contains("amount=600"));
        link(page, "kwsdk://close_window_pay_cancel");
        awaitEvent("payFailure");

        tap("pay extInfo");
        page = payPage();
        assertEquals("1200 Hero S1 1 gem12", ordered(1) + " " + server.requests("h5pay/make_order").get(1).get("product_id"));
        Host.back();
        await("a second payFailure", () -> count("payFailure") == 2);

        // the server offers the VIP popup at the next login; the player closes it (J26)
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("is_open", true);
        vip.put("url", "mqqapi://card/show_pslcard?uin=10001");
        vip.put("img", "https://api.sdkhost.example/v1/vip.png");
        server.setLoginExtra("vip_certification", vip);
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
        page = payPage();
        assertEquals("3000 Mage S2 5", ordered(2));
        String paid = page.getIntent().getStringExtra("out_trade_no");
        server.markPaid(paid);
        link(page, "kwsdk://close_window_pay_success");
        awaitEvent("paySuccess");
        assertEquals(2, count("payFailure"));
        assertTrue(SPUtil.getSpXPOrder().contains(paid));
        await("the VIP popup again", () -> vipShown());
    }

    /** Logs out and logs in again with the saved account (the account-login form comes filled). */
    static void relogin() {
        long logins = count("loginSuccess");
        tap("logout");
        awaitEvent("changeAccount");
        tap("login");
        tap(str("xp_login_but"));
        await("the login again", () -> count("loginSuccess") > logins);
    }

    static long count(String event) {
        return GameActivity.events.stream().filter(e -> e.startsWith(event)).count();
    }

    private static boolean vipShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof XiPuVipDialog && dialog.isShowing();
    }

    /** Waits for the cashier page with its order (it is a new page each time). */
    static BrowserActivity payPage() {
        await("the pay page", () -> Host.topActivity() instanceof BrowserActivity && !Host.topActivity().isFinishing());
        return (BrowserActivity) Host.topActivity();
    }

    /** Amount, role, server and level of the Nth order the server was asked to make. */
    private String ordered(int n) {
        Map<String, String> p = server.requests("h5pay/make_order").get(n);
        return p.get("amount") + " " + p.get("role_name") + " " + p.get("server_name") + " " + p.get("role_level");
    }

    private static WebView webView(BrowserActivity page) {
        return page.findViewById(XiPuUtil.selectFindRes(page, "id", "xp_wv_browser"));
    }

    /** The page follows a link, as the WebView would ask its client. */
    private static void link(BrowserActivity page, String url) {
        WebView web = webView(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        assertTrue(page.isFinishing());
    }
}
