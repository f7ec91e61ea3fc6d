package com.valtavo.msdk.custom.game.callback;

/**
 * Develop view closed.
 */
public interface DevCallback {
    /**
     * Close pressed
     */
    void onClose();
}
