package com.valtavo.msdk.custom.game.callback;

/**
 * Rule page closed.
 */
public interface RuleViewCallback {
    /**
     * Close pressed
     */
    void onCancel();
}
