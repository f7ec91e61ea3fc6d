package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.MenuGameView;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;


/** The mini-game entry of game_outer_config, its page with a countdown, and the end dialog. */
public class MiniGameTest extends GameTest {

    private static final String GAME = "https://api.sdkhost.example/v1/service?game=1";

    @Test
    public void entryShowsForItsDurationAndItsPageCountsDownToTheEndDialog() {
        server.putConfig("game_outer_config", map("interval", 1, "duration", 3, "image", "https://img.example/mini.png",
                "width", 100, "height", 100, "open_url", GAME, "orientation", "landscape", "close_time", 2));
        GameActivity game = startAndAgree();
        registerNewUser();

        // a second after login the entry shows at the right top quarter; after its duration it goes
        await("the entry", () -> find(game, MenuGameView.class) != null);
        int size = 100 * 320 / 750;
        assertPlace(find(game, MenuGameView.class), 320 - size, 470 / 4 - size / 2);
        await("the entry to go", () -> find(game, MenuGameView.class) == null);

        // the next login shows it again; a tap opens the game page in landscape and takes the entry away
        tap("login");
        await("the second login", () -> count("loginSuccess") == 2);
        await("the entry", () -> find(game, MenuGameView.class) != null);
        touch(find(game, MenuGameView.class), 0, 0);
        BrowserActivity page = awaitTop(BrowserActivity.class);
        String url = loaded(find(page, BaseWebView.class));
        assertTrue(url, url.startsWith(GAME + "&") && url.contains("accesstoken=" + ParamUtil.getAccessToken()));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        Host.waitFor(0.2);
        assertNull(find(game, MenuGameView.class));

        // the label counts the close_time down; at 0 the end dialog's button closes the page
        awaitText(str("xp_mini_game_countdown_hint") + "2" + str("xp_time_second"));
        awaitText(str("xp_mini_game_hint"));
        tap(str("xp_mini_game_confirm"));
        await("the game page to close", page::isFinishing);
        Host.waitFor(1.5);
        assertNull(find(game, MenuGameView.class));

        // a page left with back stops its countdown: no end dialog comes after it
        tap("login");
        await("the third login", () -> count("loginSuccess") == 3);
        await("the entry", () -> find(game, MenuGameView.class) != null);
        touch(find(game, MenuGameView.class), 0, 0);
        awaitTop(BrowserActivity.class);
        awaitText(str("xp_mini_game_countdown_hint") + "2" + str("xp_time_second"));
        Host.back();
        Host.waitFor(3);
        assertFalse(Host.screen(), Host.screen().contains(str("xp_mini_game_hint")));
    }
}
