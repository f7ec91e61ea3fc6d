// Stand-in for the pool framework's pay listener, which no registry serves.
package com.sybevio.app.sdk.framework;

public interface PoolPayListener {
    void onPayFailed(String custom, String msg);
}
