package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;
import com.valtavo.msdk.custom.view.MarqueeTextView;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.startobj.util.date.DateUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

/** The scrolling notice of the login reply's game_announce_config. */
public class MarqueeTest extends GameTest {

    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void noticeShowsItsDailyCyclesAndNotOnceExpired() {
        long now = System.currentTimeMillis();
        server.setLoginExtra("game_announce_config", Arrays.asList(
                notice(now - DAY, now + DAY, 2, "今晚八点开启跨服战", "https://news.example/war"),
                notice(now - DAY, now + DAY, 9, "第二条公告", "https://news.example/second")));
        GameActivity game = startAndAgree();
        registerNewUser();

        // the first entry shows; a tap on the text hides it, counts the show and opens its link
        MarqueeTextView text = awaitBanner(game);
        text.performClick();
        Intent link = started();
        assertEquals("https://news.example/war", link.getDataString());
        assertEquals(View.GONE, banner(text).getVisibility());
        assertEquals(1, cyclesToday());

        // with interval 0 it comes back at once; the close button ends the second and last show of the day
        awaitBanner(game);
        ViewGroup bar = (ViewGroup) text.getParent();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals(View.GONE, banner(text).getVisibility());
        assertEquals(2, cyclesToday());
        Host.waitFor(2.5);
        assertEquals(View.GONE, banner(text).getVisibility());

        // logged in again with a notice that ended yesterday: nothing shows though cycles are left
        server.setLoginExtra("game_announce_config", Arrays.asList(
                notice(now - 3 * DAY, now - DAY, 9, "过期公告", "https://news.example/old")));
        tap("login");
        await("the second login", () -> count("loginSuccess") == 2);
        Host.waitFor(2.5);
        assertEquals(View.GONE, banner(text).getVisibility());
        assertEquals(2, cyclesToday());
    }

    private static Map<String, Object> notice(long start, long end, int cycles, String content, String link) {
        return map("start_date", DateUtils.dayStr(start), "end_date", DateUtils.dayStr(end), "start_time", "00:00:00",
                "end_time", "23:59:59", "circle_times", cycles, "interval", 0, "distance_x", 8, "distance_y", 1,
                "content", content, "link", link);
    }

    private static MarqueeTextView awaitBanner(GameActivity game) {
        await("the notice", () -> {
            MarqueeTextView text = find(game, MarqueeTextView.class);
            return text != null && banner(text).getVisibility() == View.VISIBLE;
        });
        return find(game, MarqueeTextView.class);
    }

    /** The notice's outer view, which the SDK shows and hides. */
    private static View banner(MarqueeTextView text) {
        return (View) text.getParent().getParent();
    }

    private static int cyclesToday() {
        return (Integer) SPUtil.getInstance().get("xp_marquee_" + DateUtils.dayStr(System.currentTimeMillis()) + "_cycles", 0);
    }
}
