package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Phone login view events.
 */
public interface PhoneLoginCallback {
    /**
     * Close pressed
     */
    void onCancel();

    /**
     * Show the rule page of this title and link
     */
    void onShowRule(String title, String link);

    /**
     * Send the verification code to this phone
     */
    void onSendCode(String mobile);

    /**
     * Login pressed with these values and the rule check state
     */
    void onConfirm(View v, String mobile, String code, boolean rulesCheck);

    /**
     * Account login pressed
     */
    void onALogin();
}
