// Stand-in for the Pangle (穿山甲) ads SDK's TTAdSdk, which no registry serves: serves rewarded video
// ads that render nothing and report a full play. Results come on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * The reward of an ad is fixed by its code id: name "reward_" + code id, amount 1, reward type 0,
 * server error code 0 and message "" (no reward server is asked).
 */
public class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    /** Pangle's error for a request without a code id. */
    private static final int ERROR_CODE_ID_EMPTY = 40006;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Succeeds unless the config has no app id.
     */
    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        Log.d(TAG, "init appId=" + config.appId + " appName=" + config.appName);
        final boolean ok = !TextUtils.isEmpty(config.appId);
        post(() -> {
            if (ok) {
                callback.success();
            } else {
                callback.fail(4000, "appId is empty");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return context -> AD_NATIVE;
    }

    private static final TTAdNative AD_NATIVE = (adSlot, listener) -> {
        Log.d(TAG, "loadRewardVideoAd codeId=" + adSlot.codeId + " userId=" + adSlot.userId + " " + adSlot.loadType);
        if (TextUtils.isEmpty(adSlot.codeId)) {
            post(() -> listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty"));
            return;
        }
        final RewardVideoAd ad = new RewardVideoAd(adSlot.codeId);
        post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    };

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A loaded ad: showing it reports show, reward and close, in that order.
     */
    private static class RewardVideoAd implements TTRewardVideoAd {
        private final String codeId;
        private RewardAdInteractionListener listener;

        RewardVideoAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Nothing is downloaded, so the listener is never called.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
            Log.d(TAG, "showRewardVideoAd codeId=" + codeId + " in " + activity.getClass().getSimpleName()
                    + " " + scenes + " " + sceneName);
            post(() -> {
                listener.onAdShow();
                Bundle reward = new Bundle();
                reward.putString("reward_name", "reward_" + codeId);
                reward.putInt("reward_amount", 1);
                reward.putInt("server_error_code", 0);
                reward.putString("server_error_msg", "");
                listener.onRewardArrived(true, 0, reward);
                listener.onAdClose();
            });
        }
    }
}
