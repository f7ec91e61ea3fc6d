/*
 * Keeps one shared holder that starts the TTAdSdk ad library once and then loads and shows
 * rewarded video ads for a caller. init must run before loadRewardAd, because loading goes through
 * the static TTAdNative factory created during the first init. loadRewardAd takes an ad id from
 * the configured rewarded list, builds an AdSlot and requests it. The load listener either stores
 * the ad for later or, when showing was asked for, shows it at once on the UI thread. Closing an
 * ad advances the list position and preloads the next one, and show, close and reward events go to
 * the stored callback.
 */
package com.valtavo.ttad.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valtavo.ttad.callback.TTAdRewardedAdCallback;
import com.valtavo.ttad.model.AdConfig;
import com.valtavo.ttad.model.RewardBundleModel;
import com.valtavo.ttad.utils.TTAdUtils;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {
    private static final String TAG = TTAdManagerHolder.class.getName();
    /**
     * Static, so the SDK setup in doInit runs only for the first init call in the process; nothing
     * in this class sets it back to false.
     */
    private static boolean sInit;
    private static TTAdManager mTTAdManager;        //穿山甲广告管理相关
    /**
     * Created from the activity passed to the first init and reused for every later request.
     */
    private static TTAdNative mTTAdNative;          //穿山甲广告加载工厂
    private TTAdRewardedAdCallback mTTAdRewardedAdCallback; //穿山甲广告加载回调

    private Activity mActivity;                     //当前activity
    private TTRewardVideoAd mTTRewardVideoAd;       //正在加载的广告实例
    private AdConfig mAdConfig ;                    //广告相关参数
    /**
     * Index into the configured rewarded id list; each ad close moves it forward, and getAdParams
     * wraps it back to 0.
     */
    private int mAdPosition = 0;                    //广告位置
    private boolean mIsLoaded;                      //广告是否加载完成
    /**
     * Read in onRewardVideoAdLoad: true shows the ad as soon as it loads, and false keeps it in
     * mTTRewardVideoAd for a later loadRewardAd call.
     */
    private boolean mIsShow;                        //广告完成后是否展示
    /**
     * Set to 1 for each new request and raised by onError; errors at counts 1 and 2 retry, and the
     * error at count 3 ends with a toast, so a request gets three attempts.
     */
    private int mLoadCount;                         //广告加载尝试次数
    /**
     * Kept in a field so retries in loadRewardAdInfo resend the same slot.
     */
    private AdSlot mAdSlot;                         //广告请求参数


    private static TTAdManagerHolder instance;
    /**
     * Lazily creates the single holder; the second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static TTAdManagerHolder getInstance(){
        if (instance == null) {
            synchronized (TTAdManagerHolder.class) {
                if (instance == null) {
                    instance = new TTAdManagerHolder();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        doInit(activity);
    }

    //step1:穿山甲广告sdk的初始化操作
    private void doInit(Activity activity) {
        // The manager and native factory are fetched right after TTAdSdk.init is called, not
        // inside its callbacks, which only log the outcome.
        if (!sInit) {
            TTAdSdk.init(activity, buildConfig(activity), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.d(TAG,"init success()");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.d(TAG,"init fail() " + code + " ; " + msg);
                }
            });
            if (mTTAdManager == null) {
                mTTAdManager = TTAdSdk.getAdManager();
            }

            if (mTTAdNative == null) {
                mTTAdNative = mTTAdManager.createAdNative(activity);
            }
            // Rotation through the configured ids starts again from the first one.
            mAdPosition = 0;
            sInit = true;
        }
    }

    //配置TTAdManage 穿山甲广告相关参数
    private TTAdConfig buildConfig(Activity activity) {
        Log.d(TAG, "TTAdUtils.getInstance().getTTAdAppId(activity): " + TTAdUtils.getInstance().getTTAdAppId(activity));

        // Every setting is fixed except the app id, which TTAdUtils resolves from the activity.
        return new TTAdConfig.Builder()
                .appId(TTAdUtils.getInstance().getTTAdAppId(activity))
                .appName("测试应用")
                .useTextureView(true)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }

    //step2:构建广告请求的参数AdSlot并加载广告；已加载完成且需要展示时直接展示
    public void loadRewardAd(Activity activity, boolean isShow, TTAdRewardedAdCallback ttAdRewardedAdCallback) {
        // With no model or an empty rewarded list the call only shows a toast and returns, leaving
        // the stored activity, callback and ad untouched.
        if (TTAdUtils.getInstance().getTTAdModel() == null || TTAdUtils.getInstance().getTTAdModel().getRewarded().size() <= 0) {
            Toast.makeText(activity, "注意:未配置广告", Toast.LENGTH_SHORT).show();
            return;
        }
        // These fields are overwritten on every call, so the listeners of an ad loaded earlier
        // report to the most recent caller.
        mTTAdRewardedAdCallback = ttAdRewardedAdCallback;
        mActivity = activity;
        // Reads the id at mAdPosition, after getAdParams has wrapped that position to 0 if it ran
        // past the end of the list.
        mAdConfig = getAdParams();
        mIsShow = isShow;

        // Showing a stored ad needs all three: a show request, a cached video and an ad not yet
        // shown; otherwise a new request is built.
        if (isShow && mIsLoaded && mTTRewardVideoAd != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTTRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Clearing the reference keeps this ad from being shown twice, so the next
                    // show request goes through a new load.
                    mTTRewardVideoAd = null;
                }
            });
        } else {
            mLoadCount = 1;
            // A show request is tagged as a real-time load and any other call as a preload; the
            // media extra is left empty.
            mAdSlot = new AdSlot.Builder()
                    .setCodeId(mAdConfig.getAd_id())
                    .setSupportDeepLink(true)
                    .setUserID(mAdConfig.getUser_id())//用户id
                    .setMediaExtra("")
                    .setOrientation(mAdConfig.getOrientation())//期望视频的播放方向
                    .setAdLoadType(isShow ? TTAdLoadType.LOAD : TTAdLoadType.PRELOAD)//标注此次广告请求为实时加载还是预加载
                    .build();
            // init must have run first; with the static factory still null this call throws
            // NullPointerException.
            loadRewardAdInfo(mTTAdNative);
        }
    }

    //step3:请求广告并设置广告行为监听回调，失败时最多尝试加载3次
    private void loadRewardAdInfo(TTAdNative mTTAdNative) {
        // The parameter shadows the static field but holds the same factory object.
        mTTAdNative.loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "loadRewardAdInfo() onError" + i + s);
                // Retries reuse mAdSlot; after the last failure only a toast appears, and the
                // callback is not told about the error.
                if (mLoadCount >= 3) {
                    if (mActivity != null) {
                        Toast.makeText(mActivity, "加载失败: " + i + " ; " + s, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mLoadCount++;
                    loadRewardAdInfo(mTTAdNative);
                }
            }

            // Either cache callback marks the video ready, which lets a later show request use the
            // stored ad.
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached()");
                mIsLoaded = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                mIsLoaded = true;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "onRewardVideoAdLoad() " + ad);
                // Stored even when it is not shown, so a preloaded ad waits here for a later
                // loadRewardAd with isShow true.
                mTTRewardVideoAd = ad;
                // The listeners read the holder's fields when events fire, so they use whatever
                // activity and callback are current at that moment.
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow()");
                        if (mTTAdRewardedAdCallback != null) {
                            mTTAdRewardedAdCallback.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "onAdVideoBarClick()");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose()");
                        // Example: with three configured ids and position 2, closing makes it 3,
                        // and getAdParams in the following load wraps it to 0.
                        mAdPosition++;//广告关闭后，加载下一个广告
                        // The next ad is requested before the caller hears about the close, and
                        // isShow false means it will be stored rather than shown.
                        loadRewardAd(mActivity, false, mTTAdRewardedAdCallback);
                        if (mTTAdRewardedAdCallback != null) {
                            mTTAdRewardedAdCallback.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete()");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "onVideoError()");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String error) {
                        Log.d(TAG, "onRewardVerify()" + rewardVerify + "/" + rewardAmount + "/" + rewardName + "/" + errorCode + "/" + error);
                    }

                    /**
                     * 奖励发放回调，奖励有效时通知回调发放奖励
                     */
                    @Override
                    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle bundle) {
                        Log.d(TAG, "onRewardArrived()" + rewardVerify + "/" + rewardType + "/" + bundle);
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
                        // Only a verified reward reaches the callback, with name and amount read
                        // from the bundle; an unverified one is only logged with its server error.
                        if (!rewardVerify) {
                            Log.d(TAG,"发送奖励失败 code：" + rewardBundleModel.getServerErrorCode() + "\n msg：" + rewardBundleModel.getServerErrorMsg());
                        }else {
                            if (mTTAdRewardedAdCallback != null) {
                                mTTAdRewardedAdCallback.onUserEarnedReward(rewardBundleModel.getRewardName(), rewardBundleModel.getRewardAmount());
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo()");
                    }
                });

                // Download progress events are only logged.
                mTTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d(TAG, "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d(TAG, "onInstalled==,fileName=" + fileName + ",appName=" + appName);

                    }
                });
                //展示广告
                if (mIsShow && mActivity != null) {
                    // runOnUiThread posts the show to the activity's main thread, and the
                    // reference is cleared right after so this ad is not shown again.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTTRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                            mTTRewardVideoAd = null;
                        }
                    });
                }
            }
        });
    }

    /**
     * 这里是获取广告的默认参数，根据广告的个数，逐个获取，到最后一个，在去第一个
     */
    private AdConfig getAdParams() {
        // Returns an AdConfig with no fields set when no ids are configured; loadRewardAd checks
        // for that case before calling here.
        AdConfig adConfig = new AdConfig();
        if (TTAdUtils.getInstance().getTTAdModel() != null && TTAdUtils.getInstance().getTTAdModel().getRewarded().size() > 0) {
            if (mAdPosition >= TTAdUtils.getInstance().getTTAdModel().getRewarded().size()) {
                mAdPosition = 0;
            }

            // Orientation and user id come straight from the model; only the ad id rotates with
            // mAdPosition.
            adConfig.setAd_id(TTAdUtils.getInstance().getTTAdModel().getRewarded().get(mAdPosition));
            adConfig.setOrientation(TTAdUtils.getInstance().getTTAdModel().getOrientation());
            adConfig.setUser_id(TTAdUtils.getInstance().getTTAdModel().getUserId());
        }
        return adConfig;
    }

    /**
     * The held ad, the activity and the callback references are dropped. The SDK objects stay.
     */
    public void onDestroy() {
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd = null;
        }
        // Afterwards, a failure at the retry limit skips its toast, and an ad that loads is stored
        // but not shown, because both checks need mActivity.
        mActivity = null;
        mTTAdRewardedAdCallback = null;
    }
}
