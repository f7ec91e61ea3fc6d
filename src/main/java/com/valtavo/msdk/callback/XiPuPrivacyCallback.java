package com.valtavo.msdk.callback;

/**
 * Privacy policy agreed by the user.
 */
public interface XiPuPrivacyCallback {
    /**
     * Agree pressed
     */
    void onAgreePrivacy();
}
