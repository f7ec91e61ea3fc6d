package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.MenuRedBagBallView;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;

import java.util.Arrays;

/** With open_red_packet the red-packet ball opens the list of centre items beside a web view. */
public class RedPacketBallTest extends GameTest {

    private static final String PAGE = "https://api.sdkhost.example/v1/service";

    @Test
    public void redPacketBallListsTheShownItemsAndOpensThem() {
        server.putConfig("open_red_packet", true);
        server.setLoginExtra("center", Arrays.asList(item("礼包", 1, PAGE + "?gift=1"), item("隐藏项", 0, PAGE + "?x=0"),
                item("下载", 1, "https://dl.example/game.apk"), item("客服", 1, PAGE)));
        GameActivity game = startAndAgree();
        registerNewUser();

        XiPuSDK.getInstance().showBallMenu(game, XiPuSDK.LEFT_BOTTOM);
        Host.waitFor(0.2);
        MenuRedBagBallView ball = find(game, MenuRedBagBallView.class);
        int size = 60 * 320 / 750;
        assertPlace(ball, 0, 470 - size);
        awaitPlace(ball, -size / 2, 470 - size);

        // a tap opens the list of shown items; the first one loads with the login, a tap loads another
        touch(ball, 0, 0);
        awaitText("礼包");
        assertTrue(Host.screen().contains("下载"));
        assertFalse(Host.screen().contains("隐藏项"));
        WebView page = find(Host.top(), BaseWebView.class);
        String url = loaded(page);
        assertTrue(url, url.startsWith(PAGE + "?gift=1&") && url.contains("accesstoken=" + ParamUtil.getAccessToken()));
        tap("客服");
        assertTrue(loaded(page), loaded(page).startsWith(PAGE + "?"));

        // an apk item goes to the system and does not load in the panel
        assertTrue(Host.tap("下载"));
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString(), download.getDataString().startsWith("https://dl.example/game.apk?"));
        assertTrue(loaded(page).startsWith(PAGE + "?"));
        Host.back();
        assertFalse(ball.getRedNavigateDialog().isShowing());

        // dragged within the left half it snaps back to the left edge and keeps its height
        touch(ball, 100, -200);
        assertPlace(ball, 0, 470 - size - 200);
    }
}
