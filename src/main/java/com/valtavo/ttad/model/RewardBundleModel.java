/*
 * Reads the reward name, amount and server error code and message from a Bundle by fixed keys.
 */
package com.valtavo.ttad.model;

import android.os.Bundle;

/**
 * Reads the extra info Bundle of RewardAdInteractionListener.onRewardArrived.
 */
public class RewardBundleModel {
    private static final String KEY_REWARD_NAME = "reward_name";
    private static final String KEY_REWARD_AMOUNT = "reward_amount";
    private static final String KEY_SERVER_ERROR_CODE = "server_error_code";
    private static final String KEY_SERVER_ERROR_MSG = "server_error_msg";

    private final Bundle mBundle;

    /**
     * The bundle is held as given; a null one makes each getter throw.
     */
    public RewardBundleModel(Bundle bundle) {
        mBundle = bundle;
    }

    public String getRewardName() {
        return mBundle.getString(KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        // A missing key reads as 0 here and as null for the string getters.
        return mBundle.getInt(KEY_REWARD_AMOUNT);
    }

    public int getServerErrorCode() {
        return mBundle.getInt(KEY_SERVER_ERROR_CODE);
    }

    public String getServerErrorMsg() {
        return mBundle.getString(KEY_SERVER_ERROR_MSG);
    }
}
