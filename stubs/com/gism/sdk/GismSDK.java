// Stand-in for the UC/Alibaba Gism conversion SDK, which no registry serves: logs what it is sent
// and keeps it in EVENTS.
package com.gism.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gism.sdk.callback.onOaidGetCallback;
import com.gism.sdk.event.GismEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GismSDK {
    private static final String TAG = "GismSDK";
    /**
     * What Gism was sent, oldest first, e.g. "register:{is_register_success=true, ...}".
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(GismConfig config) {
        record("init:" + config.appId + "," + config.appName + "," + config.appChannel);
    }

    public static void debug() {
        record("debug");
    }

    /**
     * No OAID provider (the device makers' MSA service) exists here, so the callback gets null, on
     * the main thread.
     */
    public static void getOaid(final onOaidGetCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onOaidGet(null));
    }

    public static void onLaunchApp() {
        record("launch_app");
    }

    public static void onExitApp() {
        record("exit_app");
    }

    public static void onEvent(GismEvent event) {
        record(event.toString());
    }

    private static void record(String event) {
        EVENTS.add(event);
        Log.d(TAG, event);
    }
}
