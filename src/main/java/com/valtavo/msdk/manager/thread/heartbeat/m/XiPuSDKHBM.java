package com.valtavo.msdk.manager.thread.heartbeat.m;

import com.valtavo.msdk.manager.thread.heartbeat.p.XiPuSDKHBP;

import java.util.concurrent.ExecutorService;

/**
 * SDK heart beat thread.
 */
public interface XiPuSDKHBM {
    /**
     * Sets whether the heart beat keeps running
     */
    void onSDKHeartBeatStatus(boolean mIsRunThread);

    /**
     * Starts the heart beat on the executor
     */
    void onRunSDKHeartBeat(ExecutorService mExecutorService, XiPuSDKHBP xiPuSDKHBP);
}
