package com.valtavo.msdk.util;

/**
 * Share entry point handed to the game by XiPuSDK.getShare(); it offers no share channel yet.
 */
public class ShareUtils {

    private static ShareUtils mInstance;

    private ShareUtils() {
    }

    public static synchronized ShareUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ShareUtils();
        }
        return mInstance;
    }
}
