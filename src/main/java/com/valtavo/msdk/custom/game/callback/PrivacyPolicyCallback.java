package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Privacy policy view buttons.
 */
public interface PrivacyPolicyCallback {
    /**
     * Agree pressed
     */
    void onConfirm(View view);

    /**
     * Disagree pressed
     */
    void onCancel(View view);
}
