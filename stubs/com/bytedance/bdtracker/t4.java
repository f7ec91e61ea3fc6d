// Stand-in for t4, the ByteDance AppLog SDK's internal OAID fetcher (an obfuscated name), which no
// registry serves. No OAID provider (the device makers' MSA service) exists here, so the OAID it
// reports has a null id, which its callers store as no OAID.
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.applog.IOaidObserver;

public class t4 {
    private static final String TAG = "t4";

    public t4(Context context) {
    }

    /**
     * Starts the fetch, which finds no provider.
     */
    public void a() {
        Log.d(TAG, "OAID fetch: no provider");
    }

    /**
     * Reports the OAID to the observer on the main thread.
     */
    public static void a(final IOaidObserver observer) {
        new Handler(Looper.getMainLooper()).post(() -> observer.onOaidLoaded(new IOaidObserver.Oaid(null)));
    }
}
