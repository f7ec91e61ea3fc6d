// Stand-in for the Pangle ads SDK's TTAdNative, which no registry serves.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
