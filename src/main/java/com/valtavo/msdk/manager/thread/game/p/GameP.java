package com.valtavo.msdk.manager.thread.game.p;

/**
 * Show or hide the game view (from GameM).
 */
public interface GameP {
    /**
     * Show the game view
     */
    void onShowGameView();

    /**
     * Hide the game view
     */
    void onHideGameView();
}
