package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.ui.ForumWebActivity;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The forum page, on the community URL with the login, or on a given URL. */
public class ForumTest extends GameTest {

    private static final String COMMUNITY = "https://api.sdkhost.example/v1/community";

    @Test
    public void forumOpensForLoggedInPlayersOnTheCommunityOrAGivenUrl() throws Exception {
        GameActivity game = startAndAgree();
        tap("forum");
        Host.waitFor(0.2);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.topActivity() instanceof ForumWebActivity);

        registerNewUser();
        String token = "accesstoken=" + ParamUtil.getAccessToken();
        tap("forum");
        String url = loaded(forum());
        assertTrue(url, url.startsWith(COMMUNITY + "?") && url.contains(token) && url.contains("app_id=game1001"));

        // the page's share bridge hands the text to the system share sheet
        Object bridge = shadowOf(forum()).getJavascriptInterface("xpForum");
        Method share = bridge.getClass().getMethod("share", String.class);
        share.setAccessible(true);
        share.invoke(bridge, "来社区一起玩");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("来社区一起玩", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Host.back();

        // a given URL on the community host keeps its query and gets the login; another host gets none
        XiPuSDK.getInstance().openForumView(game, url(COMMUNITY + "?tab=2"));
        url = loaded(forum());
        assertTrue(url, url.startsWith(COMMUNITY + "?tab=2&") && url.contains(token));
        Host.back();
        XiPuSDK.getInstance().openForumView(game, url("https://bbs.example/t/1"));
        assertEquals("https://bbs.example/t/1", loaded(forum()));
        Host.back();

        // an empty URL falls back to the community page
        XiPuSDK.getInstance().openForumView(game, url(""));
        assertTrue(loaded(forum()).startsWith(COMMUNITY + "?"));
    }

    private static Bundle url(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    /** The web view of the forum page, once it is on top. */
    private static WebView forum() {
        return find(awaitTop(ForumWebActivity.class), BaseWebView.class);
    }
}
