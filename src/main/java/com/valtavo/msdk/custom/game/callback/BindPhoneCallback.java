package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Bind phone view events.
 */
public interface BindPhoneCallback {
    /**
     * Skip pressed
     */
    void onJump();

    /**
     * Send the verification code to this phone
     */
    void onSendCode(String phone);

    /**
     * Bind pressed with these values
     */
    void onConfirm(View view, String phone, String authCode);
}
