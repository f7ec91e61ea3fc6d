// Stand-in for the pool framework's PoolPayOrderListener, which no registry serves.
package com.sybevio.app.sdk.framework;

public interface PoolPayOrderListener {
    void onCreateOrderSuccess(PoolPayOrderInfo orderInfo);

    void onCreateOrderFailed(String msg);
}
