package com.valtavo.msdk.manager.thread.report.m;

import java.util.concurrent.ExecutorService;

/**
 * Pay report thread.
 */
public interface PayReportM {
    /**
     * Sets whether the pay report keeps running
     */
    void onPayReportStatus(boolean status);

    /**
     * Starts the pay report on the executor
     */
    void onRunPayReportHeartBeat(ExecutorService mExecutorService);
}
