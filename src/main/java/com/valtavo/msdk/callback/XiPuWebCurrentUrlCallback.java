package com.valtavo.msdk.callback;

/**
 * URL the web view is now on.
 */
public interface XiPuWebCurrentUrlCallback {
    /**
     * Current page URL
     */
    void onCurrentUrl(String url);
}
