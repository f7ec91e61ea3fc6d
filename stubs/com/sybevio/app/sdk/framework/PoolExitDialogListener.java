// Stand-in for the pool framework's exit-dialog listener, which no registry serves.
package com.sybevio.app.sdk.framework;

public interface PoolExitDialogListener {
    /**
     * code 1: the player confirmed the exit.
     */
    void onDialogResult(int code, String msg);
}
