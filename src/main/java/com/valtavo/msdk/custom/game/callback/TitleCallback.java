package com.valtavo.msdk.custom.game.callback;

/**
 * Cancel (back) button of a title view.
 */
public interface TitleCallback {
    /**
     * Cancel pressed
     */
    void onCancel();
}
