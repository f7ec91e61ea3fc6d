package com.valtavo.msdk.callback;

/**
 * Random account fetched from the server for one-key register.
 */
public interface XiPuRandomAccountCallback {
    /**
     * Account received
     */
    void onSuccess(String userName, String password);

    /**
     * Request failed with this message
     */
    void onFailed(String msg);
}
