package com.valtavo.msdk.manager.thread.heartbeat.p;

/**
 * Heart beat result (from XiPuSDKHBM).
 */
public interface XiPuSDKHBP {
    /**
     * Parsed server answer
     */
    void onSDKHeartBeat(String[] result);
}
