// Stand-in for the pool framework's general callback listener, which no registry serves.
package com.sybevio.app.sdk.framework;

public interface PoolSDKCallBackListener {
    /**
     * code 1401: a rewarded ad paid out; msg is the reward name.
     */
    void poolSdkCallBack(int code, String msg);
}
