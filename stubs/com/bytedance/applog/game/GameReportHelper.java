// Stand-in for the ByteDance AppLog SDK's GameReportHelper, which no registry serves: the game
// events go to AppLog.EVENTS.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

/**
 * Records each game event as text in AppLog.EVENTS, while the real helper sends it through AppLog.
 */
public class GameReportHelper {

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("create_gamerole:" + roleId);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.record("login:" + method + "," + isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("update_level:" + level);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("register:" + method + "," + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.record("purchase:" + type + "," + name + "," + id + "," + num + "," + channel + ","
                + currency + "," + isSuccess + "," + amount);
    }
}
