// Stand-in for the pool framework's logout listener, which no registry serves.
package com.sybevio.app.sdk.framework;

public interface PoolLogoutListener {
    void onLogoutSuccess();
}
