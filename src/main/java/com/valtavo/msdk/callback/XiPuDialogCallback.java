package com.valtavo.msdk.callback;

import android.content.DialogInterface;

/**
 * Result of a confirm / cancel dialog.
 */
public interface XiPuDialogCallback {
    /**
     * Cancel pressed
     */
    void onCancel(DialogInterface dialog);

    /**
     * Confirm pressed
     */
    void onConfirm(DialogInterface dialog);
}
