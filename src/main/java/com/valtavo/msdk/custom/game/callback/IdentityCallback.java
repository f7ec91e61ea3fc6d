package com.valtavo.msdk.custom.game.callback;

import android.view.View;

/**
 * Real-name identity view confirm.
 */
public interface IdentityCallback {
    /**
     * Confirm pressed with name and ID number
     */
    void onConfirm(View v, String userName, String identityNum);
}
