package com.valtavo.msdk.callback;

/**
 * Floating ball moved: its new margins are to be saved.
 */
public interface XiPuBallMoveCallback {
    /**
     * The ball was released at these margins
     */
    void onSaveLocation(int left, int top, int right, int bottom);
}
