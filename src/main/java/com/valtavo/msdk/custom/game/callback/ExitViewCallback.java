package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Exit / tips view buttons.
 */
public interface ExitViewCallback {
    /**
     * Confirm pressed
     */
    void onConfirm(View view);

    /**
     * Cancel pressed
     */
    void onCancel(View view);
}
