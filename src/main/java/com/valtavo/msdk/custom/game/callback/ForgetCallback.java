package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Forget password view events.
 */
public interface ForgetCallback {
    /**
     * Close pressed
     */
    void onCancel();

    /**
     * Send the verification code to this phone
     */
    void onSendCode(String phone);

    /**
     * Reset pressed with these values
     */
    void onConfirm(View v, String phone, String authCode, String password);
}
