package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Delete-account view buttons.
 */
public interface DeleteViewCallback {
    /**
     * Confirm pressed
     */
    void onConfirm(View view);

    /**
     * Cancel pressed
     */
    void onCancel(View view);
}
