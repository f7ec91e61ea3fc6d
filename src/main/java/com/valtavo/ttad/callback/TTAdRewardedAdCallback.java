package com.valtavo.ttad.callback;

/**
 * Rewarded video ad events sent to the game.
 */
public interface TTAdRewardedAdCallback {
    /**
     * Ad shown
     */
    void onAdShow();

    /**
     * Reward granted
     */
    void onUserEarnedReward(String rewardName, int rewardAmount);

    /**
     * Ad closed
     */
    void onAdClose();
}
