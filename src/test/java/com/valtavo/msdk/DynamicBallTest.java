package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.MenuBallDynamicView;
import com.valtavo.msdk.custom.view.MenuBallImageView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import org.junit.Test;


/** With ball_config the dynamic ball opens the web panel of ball_config.open_Url. */
public class DynamicBallTest extends GameTest {

    private static final String PANEL = "https://api.sdkhost.example/v1/service?ball=1";

    @Test
    public void ballConfigGivesTheDynamicBallAndItsWebPanel() {
        server.putConfig("ball_config", ballConfig(PANEL, 75, 50));
        GameActivity game = startAndAgree();
        registerNewUser();

        XiPuSDK.getInstance().showBallMenu(game, XiPuSDK.RIGHT_BOTTOM);
        Host.waitFor(0.2);
        assertNull(find(game, MenuBallImageView.class));
        MenuBallDynamicView ball = find(game, MenuBallDynamicView.class);
        int unfold = 75 * 320 / 750;
        assertEquals(unfold, ball.getLayoutParams().width);
        assertPlace(ball, 320 - unfold, 470 - unfold);
        awaitPlace(ball, 320 - unfold / 2, 470 - unfold);

        // a tap pulls it out and opens the panel page with the login; the page's close link shuts it
        touch(ball, 0, 0);
        assertPlace(ball, 320 - unfold, 470 - unfold);
        Dialog panel = ball.getNavigateDialog();
        assertTrue(panel.isShowing());
        String url = loaded(find(Host.top(), BaseWebView.class));
        assertTrue(url, url.startsWith(PANEL + "&") && url.contains("accesstoken=" + ParamUtil.getAccessToken())
                && url.contains("enable_close_ball=1"));
        link(find(Host.top(), BaseWebView.class), "kwsdk://close_window");
        assertFalse(panel.isShowing());

        // the second tap shows the same panel again; a tap beside the page closes it
        touch(ball, 0, 0);
        assertTrue(panel.isShowing());
        panel.findViewById(XiPuUtil.selectFindRes(game, "id", "xp_navigate_outinside")).performClick();
        assertFalse(panel.isShowing());

        // dragged to the left half it snaps to the left edge
        touch(ball, -200, -100);
        assertPlace(ball, 0, 470 - unfold - 100);
    }
}
