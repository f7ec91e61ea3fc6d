package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.MenuBallImageView;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.Test;

import java.util.Arrays;

/** The floating ball in the kind the config picks, placed, dragged, tapped, hidden and re-shown. */
public class BallMenuTest extends GameTest {

    private static final String PAGE = "https://api.sdkhost.example/v1/service";

    @Test
    public void imageBallShowsAtEachCodeOpensTheCentreMenuHidesAndKeepsItsPlace() throws Exception {
        server.setLoginExtra("center", Arrays.asList(item("礼包", 1, PAGE), item("隐藏项", 0, PAGE + "?x=0"),
                item("客服", 1, PAGE + "?a=1")));
        GameActivity game = startAndAgree();
        registerNewUser();

        // no ball_config and no red packet: the image ball; a code outside 100..105 shows nothing
        XiPuSDK.getInstance().showBallMenu(game, 99);
        Host.waitFor(0.2);
        assertNull(find(game, MenuBallImageView.class));
        int size = 60 * 320 / 750;
        int[][] places = {{0, 0}, {0, 470 - size}, {320 - size, 0}, {320 - size, 470 / 2 - size / 2}, {320 - size, 470 - size}};
        int[] codes = {XiPuSDK.LEFT_TOP, XiPuSDK.LEFT_BOTTOM, XiPuSDK.RIGHT_TOP, XiPuSDK.RIGHT_CENTER, XiPuSDK.RIGHT_BOTTOM};
        for (int i = 0; i < codes.length; i++) {
            game = restart(game);
            XiPuSDK.getInstance().showBallMenu(game, codes[i]);
            Host.waitFor(0.2);
            assertPlace(find(game, MenuBallImageView.class), places[i][0], places[i][1]);
        }
        game = restart(game);
        tap("show ball");
        MenuBallImageView ball = find(game, MenuBallImageView.class);
        assertPlace(ball, 0, 470 / 2 - size / 2);
        awaitPlace(ball, -size / 2, 470 / 2 - size / 2);

        // a tap opens the centre menu of the shown items; an item opens its page with the login
        touch(ball, 0, 0);
        awaitText("礼包");
        assertFalse(Host.screen().contains("隐藏项"));
        tap("客服");
        String url = loaded(find(awaitTop(BrowserActivity.class), BaseWebView.class));
        assertTrue(url, url.startsWith(PAGE + "?a=1&") && url.contains("accesstoken=" + ParamUtil.getAccessToken())
                && url.contains("enable_close_ball=1"));

        // the page closes the ball; a shake of the phone shows it again, also after a garbage collection
        Host.addAccelerometer();
        System.gc();
        link(find(Host.topActivity(), BaseWebView.class), "kwsdk://close_ball");
        assertEquals(View.GONE, ball.getVisibility());
        Host.back();
        Host.shake();
        assertEquals(View.VISIBLE, ball.getVisibility());

        // dragged to the right half it snaps to the right edge, saves its place, then tucks half away
        touch(ball, 200, 100);
        int top = 470 / 2 - size / 2 + 100;
        assertPlace(ball, 320 - size, top);
        assertEquals(320 - size, SPUtil.getSpMenuLocation().getLeft());
        assertEquals(top, SPUtil.getSpMenuLocation().getTop());
        awaitPlace(ball, 320 - size / 2, top);
        tap("hide ball");
        assertEquals(View.GONE, ball.getVisibility());
        tap("show ball");
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertPlace(ball, 320 - size, top);

        // the saved place also wins over the code in the next game session
        game = restart(game);
        XiPuSDK.getInstance().showBallMenu(game, XiPuSDK.LEFT_TOP);
        Host.waitFor(0.2);
        assertPlace(find(game, MenuBallImageView.class), 320 - size, top);
    }

    /** The player leaves the game and starts it again (the same process, still logged in). */
    private static GameActivity restart(GameActivity game) {
        game.finish();
        Host.waitFor(0.2);
        return Host.start(GameActivity.class, game.getIntent());
    }
}
