package com.valtavo.startobj.util.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts with the application context, callable from any thread: each one is posted to the main
 * Looper. init must run first.
 */
public class SOToastUtil {

    private static Application mApplication;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        mApplication = application;
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mApplication, msg, duration).show();
            }
        });
    }
}
