package com.valtavo.msdk.manager.thread.queue.p;

import com.valtavo.msdk.model.RequestModel;

/**
 * Results of queued requests (from XiPuSDKM).
 */
public interface XiPuSDKP {
    /**
     * Activate answered
     */
    void onSDKActivate(String[] result);

    /**
     * User bind answered
     */
    void onSDKUserBindID(String[] result);

    /**
     * A third-party report request is due
     */
    void onSDKReportThird(String reportAction, RequestModel re);
}
