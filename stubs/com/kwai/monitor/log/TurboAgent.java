// Stand-in for the Kuaishou (快手) TurboAgent SDK, which no registry serves: logs what it is sent
// and keeps it in EVENTS.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    /**
     * What TurboAgent was sent, oldest first, e.g. "pay:19.99".
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(TurboConfig config) {
        record("init:" + config.appId + "," + config.appName + "," + config.appChannel + "," + config.enableDebug);
    }

    public static void onRegister() {
        record("register");
    }

    public static void onAppActive() {
        record("app_active");
    }

    public static void onPay(double amount) {
        record("pay:" + amount);
    }

    public static void onGameCreateRole(String roleName) {
        record("create_role:" + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        record("upgrade_role:" + level);
    }

    public static void onNextDayStay() {
        record("next_day_stay");
    }

    public static void onPagePause(Activity activity) {
        record("page_pause:" + activity.getClass().getSimpleName());
    }

    public static void onPageResume(Activity activity) {
        record("page_resume:" + activity.getClass().getSimpleName());
    }

    private static void record(String event) {
        EVENTS.add(event);
        Log.d(TAG, event);
    }
}
