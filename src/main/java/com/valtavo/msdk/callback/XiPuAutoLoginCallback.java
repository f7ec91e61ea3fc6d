package com.valtavo.msdk.callback;

/**
 * Auto-login view: the user wants another account.
 */
public interface XiPuAutoLoginCallback {
    /**
     * Switch account pressed during auto login
     */
    void onSwitchAccount();
}
