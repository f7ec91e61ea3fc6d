// Stand-in for the pool framework's PoolPayOrderInfo, which no registry serves: a made order.
package com.sybevio.app.sdk.framework;

public class PoolPayOrderInfo {
    private final String serverID;
    private final String queryId;

    PoolPayOrderInfo(String serverID, String queryId) {
        this.serverID = serverID;
        this.queryId = queryId;
    }

    public String getServerID() {
        return serverID;
    }

    /**
     * The pool backend's id of the order.
     */
    public String getQueryId() {
        return queryId;
    }
}
