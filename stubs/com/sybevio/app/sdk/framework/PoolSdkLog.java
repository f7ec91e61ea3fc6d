// Stand-in for the pool framework's PoolSdkLog, which no registry serves.
package com.sybevio.app.sdk.framework;

import android.util.Log;

public class PoolSdkLog {
    private static final String TAG = "PoolSDK";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
