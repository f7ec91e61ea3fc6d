package com.valtavo.msdk.manager.thread.game.p;

/**
 * Close count-down of the game view (from GameCloseM).
 */
public interface GameCloseP {
    /**
     * Seconds left before the close button is shown
     */
    void onTimeUpdate(int secondTime);

    /**
     * Count-down finished
     */
    void onCloseGameView();
}
