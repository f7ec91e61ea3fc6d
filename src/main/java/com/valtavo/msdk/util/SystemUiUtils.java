package com.valtavo.msdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Immersive full screen: hides the status and navigation bars of a window; they come back on a
 * swipe from the edge and hide again by themselves.
 */
public class SystemUiUtils {

    private static SystemUiUtils mInstance;

    public static synchronized SystemUiUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SystemUiUtils();
        }
        return mInstance;
    }

    public void hideSystemUi(Activity activity) {
        hideSystemUi(activity.getWindow());
    }

    public void hideSystemUi(Dialog dialog) {
        hideSystemUi(dialog.getWindow());
    }

    private void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
