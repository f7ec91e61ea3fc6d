package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valtavo.example.Host;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;


/**
 * The login announcement the server sends (txt, img, html) comes before loginSuccess;
 * the VIP popup after the welcome-back banner.
 */
public class LoginNoticeTest extends GameTest {

    @Test
    public void announcementsThenTheVipPopup() {
        startAndAgree();
        registerNewUser();
        awaitLogins(1);

        // txt: title and text; confirm lets the login finish
        server.setLoginExtra("notification", map("type", "txt", "title", "停服公告", "content", "今晚 2 点维护一小时", "can_close", "1", "url", ""));
        tap("login");
        awaitText("今晚 2 点维护一小时");
        assertTrue(Host.screen().contains("停服公告"));
        assertEquals(1, count("loginSuccess"));
        tap(str("xp_confirm"));
        awaitLogins(2);

        // img: a tap opens its link, the close button lets the login finish
        server.setLoginExtra("notification", map("type", "img", "image", "https://api.sdkhost.example/v1/notice.png",
                "width", "300", "height", "200", "can_close", "1", "url", "https://api.sdkhost.example/v1/service"));
        tap("login");
        awaitText("ImageButton");
        assertEquals("https://api.sdkhost.example/v1/service", tapForIntent("ImageView").getDataString());
        tap("ImageButton");
        awaitLogins(3);

        // html: the page with the app and the user's token
        server.setLoginExtra("notification", map("type", "html", "url", "https://api.sdkhost.example/v1/page/agreement",
                "width", "300", "height", "400", "can_close", ""));
        tap("login");
        await("the notice page", () -> webUrl() != null);
        assertTrue(webUrl(), webUrl().startsWith("https://api.sdkhost.example/v1/page/agreement?")
                && webUrl().contains("app_id=game1001") && webUrl().contains("accesstoken=" + ParamUtil.getAccessToken()));
        tap("ImageButton");
        awaitLogins(4);

        // html on a URL with a query and with no size: one "?" and the layout's size
        server.setLoginExtra("notification", map("type", "html", "url", "https://api.sdkhost.example/v1/page/agreement?lang=zh",
                "width", "", "height", "", "can_close", ""));
        tap("login");
        await("the notice page", () -> webUrl() != null && webUrl().contains("lang=zh"));
        assertTrue(webUrl(), webUrl().startsWith("https://api.sdkhost.example/v1/page/agreement?lang=zh&")
                && webUrl().contains("app_id=game1001"));
        tap("ImageButton");
        awaitLogins(5);

        // with vip_certification the popup follows the banner; a tap opens its link
        server.setLoginExtra("notification", ""); // the SDK keeps the last notice until a reply has the key
        server.setLoginExtra("vip_certification", map("is_open", true, "url", "mqqwpa://im/chat?chat_type=wpa&uin=800000",
                "img", "https://api.sdkhost.example/v1/vip.png"));
        tap("login");
        await("6 logins", () -> count("loginSuccess") == 6);
        awaitText(str("xp_auto_login_hint_end"));
        await("the VIP popup", () -> !Host.screen().contains(str("xp_auto_login_hint_end")) && Host.screen().contains("ImageView"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000", tapForIntent("RelativeLayout").getDataString());
        tap("ImageView");
        await("the popup closed", () -> !Host.screen().contains("ImageView"));
        Host.waitFor(1); // the banner, hidden just now, is removed before the next login hides it (see awaitLogins)

        // a txt notice that can't be closed: confirm opens its link and the login waits
        server.setLoginExtra("notification", map("type", "txt", "title", "停服公告", "content", "服务器维护中", "can_close", "0",
                "url", "https://api.sdkhost.example/v1/service"));
        tap("login");
        awaitText("服务器维护中");
        assertEquals("https://api.sdkhost.example/v1/service", tapForIntent(str("xp_confirm")).getDataString());
        Host.waitFor(1);
        assertTrue(Host.screen().contains("服务器维护中"));
        assertEquals(6, count("loginSuccess"));
    }

    /** Taps the view labelled TEXT and returns the activity it asked Android to start. */
    private static Intent tapForIntent(String text) {
        assertTrue(Host.screen(), Host.tap(text));
        Intent intent = started();
        assertNotNull("nothing started", intent);
        return intent;
    }
}
