// Stand-in for the Tencent GDT (广点通) user-action SDK, which no registry serves: logs what it is
// sent and keeps it in EVENTS. The secret key is neither logged nor kept.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    private static final String TAG = "GDTAction";
    /**
     * What GDTAction was sent, oldest first, e.g. "PURCHASE:{"value":600}".
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        record("init:" + userActionSetId);
    }

    public static void logAction(String type) {
        record(type);
    }

    public static void logAction(String type, JSONObject params) {
        record(type + ":" + params);
    }

    private static void record(String event) {
        EVENTS.add(event);
        Log.d(TAG, event);
    }
}
