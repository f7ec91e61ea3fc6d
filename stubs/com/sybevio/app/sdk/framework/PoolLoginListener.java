// Stand-in for the pool framework's login listener, which no registry serves.
package com.sybevio.app.sdk.framework;

public interface PoolLoginListener {
    /**
     * The login check passed: userId is the pool's user id, custom the game's pass-through string.
     */
    void onLoginSuccess(String userId, String custom);

    void onLoginFailed(String msg);
}
