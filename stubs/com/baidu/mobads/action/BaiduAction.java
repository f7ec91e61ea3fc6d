// Stand-in for the Baidu OCPC conversion SDK (BaiduAction), which no registry serves: logs what it
// is sent and keeps it in EVENTS. The secret key is neither logged nor kept.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BaiduAction {
    private static final String TAG = "BaiduAction";
    /**
     * What BaiduAction was sent, oldest first, e.g. "PURCHASE:{"purchase_money":600}".
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, long userActionSetId, String secretKey) {
        record("init:" + userActionSetId);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("permissions_result:" + requestCode + "," + Arrays.toString(grantResults));
    }

    public static void setActivateInterval(Context context, int days) {
        record("activate_interval:" + days);
    }

    public static void setPrintLog(boolean printLog) {
        record("print_log:" + printLog);
    }

    public static void enableClip(boolean enable) {
        record("clip:" + enable);
    }

    public static void setPrivacyStatus(int status) {
        record("privacy_status:" + status);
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
