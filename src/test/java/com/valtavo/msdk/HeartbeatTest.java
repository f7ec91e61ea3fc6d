package com.valtavo.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valtavo.example.GameActivity;
import com.valtavo.example.Host;

import org.junit.Test;

/** The anti-addiction heartbeat shows the server's alert; an alert with is_quit ends the game. */
public class HeartbeatTest extends GameTest {

    @Test
    public void alertShowsAndAQuittingAlertEndsTheGame() {
        server.putConfig("status_interval", 1);
        server.setHeartbeatAlert("您今日已累计游戏1小时，请注意休息", 0);
        startAndAgree();
        registerNewUser();

        // the alert shows; confirm closes it, and an empty alert shows nothing
        awaitText("您今日已累计游戏1小时，请注意休息");
        server.setHeartbeatAlert("", 0);
        tap(str("xp_confirm"));
        Host.waitFor(2.5);
        assertFalse(Host.screen().contains(str("xp_dialog_tip")));
        assertFalse(GameActivity.events.contains("exit"));

        // an alert with is_quit: confirm tells the game to exit, once
        server.setHeartbeatAlert("未成年人今日游戏时间已结束", 1);
        awaitText("未成年人今日游戏时间已结束");
        tap(str("xp_confirm"));
        awaitEvent("exit");
        Host.waitFor(2.5);
        assertEquals(1, count("exit"));
    }
}
