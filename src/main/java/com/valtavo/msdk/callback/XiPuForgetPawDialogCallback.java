package com.valtavo.msdk.callback;

import android.content.DialogInterface;

/**
 * Result of the forget-password dialog.
 */
public interface XiPuForgetPawDialogCallback {
    /**
     * Dialog cancelled
     */
    void onCancel(DialogInterface dialog);

    /**
     * Password reset for the account of this phone
     */
    void onConfirm(DialogInterface dialog, String phone);
}
