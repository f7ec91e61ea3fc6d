package com.valtavo.msdk.manager.thread.game.m;

import com.valtavo.msdk.manager.thread.game.p.GameCloseP;

import java.util.concurrent.ExecutorService;

/**
 * Game view close count-down thread.
 */
public interface GameCloseM {
    /**
     * Sets whether the count-down loop keeps running
     */
    void onGameCheckCloseStatus(boolean mIsRunThread);

    /**
     * Starts the count-down loop on the executor
     */
    void onGameCheckCloseConfig(ExecutorService mExecutorService, GameCloseP gameCloseP);
}
