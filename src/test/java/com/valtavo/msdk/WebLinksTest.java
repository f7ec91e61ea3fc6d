package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.MenuBallImageView;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.ui.ForumWebActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.Arrays;

/** The SDK's browser page and the kwsdk:// links its BaseWebView handles. */
public class WebLinksTest extends GameTest {

    private static final String PAGE = "https://api.sdkhost.example/v1/service";

    @Test
    public void browserPageFollowsTheKwsdkLinks() {
        server.setLoginExtra("center", Arrays.asList(item("客服", 1, PAGE), item("下载", 1, "https://dl.example/game.apk")));
        GameActivity game = startAndAgree();
        registerNewUser();
        tap("show ball");
        MenuBallImageView ball = find(game, MenuBallImageView.class);

        // a page on an apk goes to the system, and the browser closes at once
        touch(ball, 0, 0);
        awaitText("下载");
        assertTrue(Host.tap("下载"));
        BrowserActivity apk = Host.start(BrowserActivity.class, started());
        assertTrue(apk.isFinishing());
        assertTrue(started().getDataString().startsWith("https://dl.example/game.apk?"));
        Host.waitFor(0.2);

        BrowserActivity browser = openPage(ball);
        WebView web = find(browser, BaseWebView.class);
        String first = loaded(web);
        assertTrue(first, first.startsWith(PAGE + "?") && first.contains("app_id=game1001")
                && first.contains("accesstoken=" + ParamUtil.getAccessToken()));

        // refresh_window loads the first page again; jump_url opens its url outside the game
        web.loadUrl("https://api.sdkhost.example/v1/page/policy");
        assertTrue(link(web, "kwsdk://refresh_window"));
        assertEquals(first, loaded(web));
        assertTrue(link(web, "kwsdk://jump_url?url=https%3A%2F%2Fnews.example%2Fa%3Fid%3D7"));
        Intent external = started();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://news.example/a?id=7", external.getDataString());
        assertTrue(link(web, "http://dl.example/game.apk"));
        assertEquals("http://dl.example/game.apk", started().getDataString());

        // a jump_url without its url, an unknown kwsdk link and a plain web link open nothing here
        assertTrue(link(web, "kwsdk://jump_url"));
        assertFalse(link(web, "kwsdk://no_such_link"));
        assertFalse(link(web, "https://api.sdkhost.example/v1/page/agreement"));
        assertNull(started());

        // close_ball and show_ball act on the floating ball
        assertTrue(link(web, "kwsdk://close_ball"));
        assertEquals(View.GONE, ball.getVisibility());
        assertTrue(link(web, "kwsdk://show_ball"));
        Host.waitFor(0.2);
        assertEquals(View.VISIBLE, ball.getVisibility());

        // open_forum opens the forum page on its url, which keeps the login out of other hosts
        assertTrue(link(web, "kwsdk://open_forum?url=https%3A%2F%2Fbbs.example%2Ft%2F1"));
        assertEquals("https://bbs.example/t/1", loaded(find(awaitTop(ForumWebActivity.class), BaseWebView.class)));
        Host.back();
        await("the page again", () -> Host.topActivity() == browser);

        // close_window closes the page; switch_account in a new page logs out and closes it too
        assertTrue(link(web, "kwsdk://close_window"));
        assertTrue(browser.isFinishing());
        Host.waitFor(0.2);
        BrowserActivity second = openPage(ball);
        assertTrue(link(find(second, BaseWebView.class), "kwsdk://switch_account"));
        awaitEvent("changeAccount");
        assertTrue(second.isFinishing());
        assertNull(ParamUtil.getUserModel());
        assertEquals(View.GONE, ball.getVisibility());
    }

    private static BrowserActivity openPage(MenuBallImageView ball) {
        touch(ball, 0, 0);
        tap("客服");
        return awaitTop(BrowserActivity.class);
    }
}
