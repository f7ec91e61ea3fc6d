package com.valtavo.msdk.manager.thread.game.m;

import com.valtavo.msdk.manager.thread.game.p.GameP;

import java.util.concurrent.ExecutorService;

/**
 * Game view show/hide check thread.
 */
public interface GameM {
    /**
     * Sets whether the check loop keeps running
     */
    void onGameCheckConfigStatus(boolean mIsRunThread);

    /**
     * Starts the check loop on the executor
     */
    void onGameCheckConfig(ExecutorService mExecutorService, GameP gameP);
}
