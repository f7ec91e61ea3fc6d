package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Account login view events.
 */
public interface ALoginCallback {
    /**
     * Close pressed
     */
    void onCancel();

    /**
     * One-key register pressed
     */
    void onOneKeyRegister();

    /**
     * Forget password pressed
     */
    void onForgetPaw();

    /**
     * Login pressed with these values
     */
    void onLogin(View v, String account, String password);

    /**
     * Phone login pressed
     */
    void onPhoneLogin();

    /**
     * Develop entry pressed
     */
    void onDev();
}
