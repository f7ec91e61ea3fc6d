package com.valtavo.msdk.callback;

/**
 * Outcome of a network request.
 */
public interface XiPuNetWorkCallback {
    /**
     * Request succeeded
     */
    void onSuccess();

    /**
     * Request failed
     */
    void onFailure();
}
