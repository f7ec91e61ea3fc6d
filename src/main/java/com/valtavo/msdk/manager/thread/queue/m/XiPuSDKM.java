package com.valtavo.msdk.manager.thread.queue.m;

import com.valtavo.msdk.manager.thread.queue.p.XiPuSDKP;
import com.valtavo.msdk.model.RequestModel;

import java.util.concurrent.ExecutorService;

/**
 * SDK request queue thread.
 */
public interface XiPuSDKM {
    /**
     * Sets whether the queue keeps running
     */
    void onSDKRequestQueueStatue(boolean mIsRunThread);

    /**
     * Adds a request to the queue
     */
    void onJoinSDKRequestQueue(RequestModel re);

    /**
     * Starts the queue on the executor
     */
    void onRunSDKRequestQueue(ExecutorService mExecutorService, XiPuSDKP xiPuSDKP);
}
