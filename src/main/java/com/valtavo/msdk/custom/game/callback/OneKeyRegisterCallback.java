package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * One-key register view events.
 */
public interface OneKeyRegisterCallback {
    /**
     * Close pressed
     */
    void onCancel();

    /**
     * Show the rule page of this title and link
     */
    void onShowRule(String title, String link);

    /**
     * Register pressed with these values
     */
    void onRegister(View v, String username, String password);
}
