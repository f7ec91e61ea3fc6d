package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Click on the menu icon of an edit view.
 */
public interface EditViewCallback {
    /**
     * Menu icon clicked
     */
    void onMenuClick(View v);
}
