// Stand-in for the ByteDance AppLog (RangersAppLog) SDK, which no registry serves: logs what it is
// sent and keeps it in EVENTS.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import com.bytedance.bdtracker.t4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    private static final String TAG = "AppLog";
    /**
     * What AppLog and its GameReportHelper were sent, oldest first, e.g. "register:msdk,true".
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static InitConfig sConfig;

    public static void setEncryptAndCompress(boolean enable) {
        record("encrypt_and_compress:" + enable);
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        Log.d(TAG, "init uriConfig=" + config.uriConfig + " enablePlay=" + config.enablePlay
                + " autoTrack=" + config.autoTrackEnabled);
        record("init:" + config.appId + "," + config.channel);
    }

    public static void setUserUniqueID(String id) {
        record("user_unique_id:" + id);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getSimpleName());
    }

    /**
     * The OAID comes from AppLog's fetcher, on the main thread.
     */
    public static void setOaidObserver(IOaidObserver observer) {
        t4.a(observer);
    }

    /**
     * Keeps the event and logs it, through the init config's logger once one is set and enabled.
     */
    public static void record(String event) {
        EVENTS.add(event);
        if (sConfig != null && sConfig.logEnable && sConfig.logger != null) {
            sConfig.logger.log(event, null);
        } else {
            Log.d(TAG, event);
        }
    }
}
