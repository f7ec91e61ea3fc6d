/*
 * Adapts the PoolProxy framework to the XiPuSDK channel SDK by forwarding activity lifecycle
 * calls, the privacy agreement, init, login, payment, role reports, exit and rewarded ads to it. A
 * channel login goes from the loginSuccess callback registered in onCreate into loginCheck, which
 * passes the signed data to PoolLoginChecker. pay first creates a framework order and only then
 * starts the channel payment. Shared state ties the calls together: mContext is set by onCreate
 * and onResume, mOpenId by login, and the VIP and diamond values by submitRoleData, which pay and
 * the event reports read later. onCreate must therefore run before login, and a role login or
 * upgrade report should come before pay.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sybevio.app.sdk.framework.OkHttpClientManager;
import com.sybevio.app.sdk.framework.PoolAgreement;
import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.poolsdk.okhttpp.Request;
import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuPrivacyCallback;
import com.valtavo.msdk.callback.XiPuSDKCallback;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.ttad.callback.TTAdRewardedAdCallback;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolProxyChannel extends PoolProxy {

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static PoolProxyChannel getInstance() {
        if (instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (instance == null) {
                    instance = new PoolProxyChannel();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until the first getInstance call.
     */
    private static PoolProxyChannel instance;

    /**
     * Package-private, so code outside the package can only get the instance through getInstance.
     */
    PoolProxyChannel() {

    }

    @Override
    public void activityOnCreate(Activity mainActivity, Bundle savedInstanceState) {
        // Passes the activity's launching intent so the channel SDK sees how the app was started.
        XiPuSDK.getInstance().onCreate(mainActivity, mainActivity.getIntent());
    }

    @Override
    public void onStart(Activity activity){
        XiPuSDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity){
        XiPuSDK.getInstance().onStop(activity);

    }

    @Override
    public void onResume(Activity activity) {
        // Refreshed on every resume so later uses of mContext (the ball menu after login, rewarded
        // ads) target the activity most recently brought to the front.
        mContext = activity;
        XiPuSDK.getInstance().onResume((Activity) mContext);
    }

    @Override
    public void onPause(Activity activity) {
        XiPuSDK.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        XiPuSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XiPuSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent){
        XiPuSDK.getInstance().onNewIntent(intent);
    }

    /**
     * False tells the framework there is no channel user center, and openChannelCenter does
     * nothing.
     */
    @Override
    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    /**
     * Set by onCreate and onResume and read by loginCheck and adShow; it is null until one of
     * those setters runs.
     */
    private Activity mContext;

    /**
     * A config value of "1" selects sensor landscape; any other value, or null, keeps sensor
     * portrait.
     */
    private int getSdkScreenType() {
        int ori = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        String configOri = PoolSdkConfig.getConfigByKey("screenOrientation");
        if ("1".equals(configOri)) {
            ori = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return ori;
    }

    /**
     * The privacy callback has only an agree path, so callBack is invoked only when the user
     * agrees; no refusal is reported.
     */
    @Override
    public void agreementHandler(Activity activity, final PoolAgreement.AgreementCallBack callBack) {
        XiPuSDK.getInstance().welcome(activity, getSdkScreenType(), new XiPuPrivacyCallback() {
            @Override
            public void onAgreePrivacy() {
                callBack.callback(PoolAgreement.AgreementState.AGREE, "agree");
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        mContext = activity;

        // Registers the callbacks through which the channel SDK reports events: loginSuccess goes
        // to loginCheck, changeAccount reaches the game as a logout, and exit reaches it as
        // exit-dialog result 1.
        XiPuSDK.getInstance().init((Activity) mContext, new XiPuSDKCallback() {
            @Override
            public void loginSuccess(HashMap<String, Object> sdkUserInfoMap) {
                loginCheck(sdkUserInfoMap);
            }

            @Override
            public void changeAccount() {
                PoolSdkLog.logInfo("changeAccount");
                if (PoolProxyChannel.this.logoutListener != null) {
                    PoolProxyChannel.this.logoutListener.onLogoutSuccess();
                }
            }

            // Channel payment results are not forwarded; the pay listener hears only of
            // order-creation failure.
            @Override
            public void paySuccess() {
            }

            @Override
            public void payFailure(String s) {
            }

            @Override
            public void exit() {
                PoolSdkLog.logInfo("exit");
                if (PoolProxyChannel.this.exitDialogListener != null) {
                    PoolProxyChannel.this.exitDialogListener.onDialogResult(1, "success");
                }
            }
        }, getSdkScreenType());

        // The config names a class that is loaded by reflection and handed to the channel SDK; if
        // it is not found, the stack trace is printed and init still completes.
        String jgPushIntentClass = PoolSdkConfig.getConfigByKey("JGPushIntentClass");
        try {
            Class<?> pushIntentClass = Class.forName(jgPushIntentClass);
            XiPuSDK.getInstance().setJGIntentClass(pushIntentClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(Activity activity, String custom) {
        // Stored because the channel reports login later through a callback, and loginCheck needs
        // this string then.
        loginCustomString = custom;
        XiPuSDK.getInstance().login(activity);
    }

    /**
     * Cached from the last role login or upgrade in submitRoleData and sent with each payment; the
     * value is "0" until then.
     */
    private String mVipLevel = "0";
    private String diam = "0";

    /**
     * The openid from the most recent login, sent in real-name event reports; it is empty before
     * any login.
     */
    private String mOpenId = "";

    /**
     * Converts the channel login payload into PoolLoginInfo, with sign becoming the token
     * alongside timestamp and openid. PoolLoginChecker reports the outcome to loginListener. The
     * ball menu is shown once the check has been started.
     */
    private void loginCheck(HashMap<String, Object> sdkUserInfoMap) {
        PoolSdkLog.logInfo("sdkUserInfoMap" + sdkUserInfoMap);
        String sign = sdkUserInfoMap.get("sign").toString();
        String openId = sdkUserInfoMap.get("openid").toString();
        mOpenId = openId;
        String timestamp = sdkUserInfoMap.get("timestamp").toString();

        PoolLoginInfo info = createLoginInfo();
        info.setToken(sign);
        info.setTimestamp(timestamp);
        info.setOpenId(openId);
        info.setCustom(loginCustomString);

        PoolLoginChecker loginCheck = new PoolLoginChecker(info, loginListener);
        loginCheck.startCheck();

        XiPuSDK.getInstance().showBallMenu((Activity) this.mContext, XiPuSDK.LEFT_CENTER);
    }

    @Override
    public void pay(final Activity activity, final PoolPayInfo poolPayInfo) {

        // The framework order is created first; the channel payment starts only on success and
        // carries the order's query id under "callback".
        PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
        createOrder.createOrder(activity, new PoolPayOrderListener() {
            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {

                RoleModel roleModel = new RoleModel();
                // The server id comes from the created order, while the other role fields come
                // from the pay request.
                roleModel.setServerid(poolOrderInfo.getServerID());
                roleModel.setServername(poolPayInfo.getServerName());
                roleModel.setRoleid(poolPayInfo.getRoleID());
                roleModel.setRolename(poolPayInfo.getRoleName());
                roleModel.setRolelevel(poolPayInfo.getRoleLevel());
                // VIP level and diamonds are not in the pay request, so the values cached by
                // submitRoleData are used.
                roleModel.setViplevel("" + mVipLevel);
                roleModel.setRemainder("" + diam);

                HashMap<String, String> map = new HashMap<>();
                map.put("product_id", poolPayInfo.getProductID());
                // The conversion is string concatenation: an amount of 6 becomes "600".
                map.put("amount", poolPayInfo.getAmount() + "00"); // 元转分
                map.put("callback", poolOrderInfo.getQueryId());
                XiPuSDK.getInstance().pay(activity, roleModel, map);
            }

            @Override
            public void onCreateOrderFailed(String errorMsg) {
                if (PoolProxyChannel.this.payListenter != null) {
                    PoolProxyChannel.this.payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
                }
            }
        });

    }

    /**
     * Copies the game role fields one to one, including the VIP level and diamonds that the pay
     * path instead takes from the cache.
     */
    private RoleModel getChannelRoleModel(PoolRoleInfo gameRoleInfo) {
        RoleModel mRoleEntity = new RoleModel();
        mRoleEntity.setServerid(gameRoleInfo.getServerID());
        mRoleEntity.setServername(gameRoleInfo.getServerName());
        mRoleEntity.setRoleid(gameRoleInfo.getRoleID());
        mRoleEntity.setRolename(gameRoleInfo.getRoleName());
        mRoleEntity.setRolelevel(gameRoleInfo.getRoleLevel());
        mRoleEntity.setViplevel(gameRoleInfo.getVipLevel());
        mRoleEntity.setRemainder(gameRoleInfo.getDiamond());
        return mRoleEntity;
    }

    @Override
    public void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo) {

        Log.i("PoolSDK", poolRoleInfo.verboseInfo());

        // "2" means create role, "1" role login and "3" upgrade; any other type is only logged.
        // Create and upgrade also send an event report. Only login and upgrade refresh the cached
        // VIP and diamond values.
        final String type = poolRoleInfo.getCallType();
        if ("2".equals(type)) {
            XiPuSDK.getInstance().createRole(activity, getChannelRoleModel(poolRoleInfo));
            realNameInfoReport("create_role");
        } else if ("1".equals(type)) {
            XiPuSDK.getInstance().loginRole(activity, getChannelRoleModel(poolRoleInfo));
            PoolProxyChannel.this.mVipLevel = poolRoleInfo.getVipLevel();
            PoolProxyChannel.this.diam = poolRoleInfo.getDiamond();
        } else if ("3".equals(type)) {
            XiPuSDK.getInstance().upgradeRole(activity, getChannelRoleModel(poolRoleInfo));
            PoolProxyChannel.this.mVipLevel = poolRoleInfo.getVipLevel();
            PoolProxyChannel.this.diam = poolRoleInfo.getDiamond();
            realNameInfoReport("upgrade");
        }

    }

    /**
     * Posts to the same host as the login-check URL, at /event/<game simple name>/<sdk simple
     * name>/<sdk version code>. The JSON body holds openId, a fixed action, the configured user
     * type and the event type. The response or error is only logged. A bad URL or JSON error
     * prints a stack trace and sends nothing.
     */
    private void realNameInfoReport(String type) {
        String loginCheckUrl = PoolSdkConfig.getConfigByKey("logincheckurl");
        try {
            String host = new URL(loginCheckUrl).getHost();
            String sdkSimpleName = PoolSdkConfig.getConfigByKey("sdksimplename");
            String sdkVersionCode = PoolSdkConfig.getConfigByKey("sdkversioncode");
            String gameSimpleName = PoolSdkConfig.getConfigByKey("gamesimplename");

            String eventUrl = "https://" + host + "/event/"
                    + gameSimpleName + "/" + sdkSimpleName + "/" + sdkVersionCode;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openId", mOpenId);
            jsonObject.put("action", "real_name_report");
            jsonObject.put("userType", PoolSdkConfig.getConfigByKey("usertype"));
            jsonObject.put("type", type);
            String json = jsonObject.toString();
            PoolSdkLog.logInfo(eventUrl + ":paramJson:" + json);
            OkHttpClientManager.getInstance()
                    .post(eventUrl, json, new OkHttpClientManager.ResultCallback<String>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            PoolSdkLog.logError("eventException:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            PoolSdkLog.logInfo("result:" + response);
                        }
                    });


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only type "1" shows a rewarded ad, and the result is always "". The method returns before
     * the ad finishes. A earned reward sends its name to the game through callBackListener with
     * code 1401.
     */
    public String adShow(Map<Object, Object> map) {
        if (map == null || !map.containsKey("type")) {
            return "";
        }

        String type = "" + map.get("type");
        if ("1".equals(type)) {
            XiPuSDK.getInstance().showRewardedAd(mContext, new TTAdRewardedAdCallback() {
                @Override
                public void onAdShow() {
                    Log.d(XiPuUtil.TAG, "展示广告");
                }

                @Override
                public void onUserEarnedReward(String name, int amount) {
                    Log.d(XiPuUtil.TAG, "用户获得奖励: " + name + " ; " + amount);
                    PoolProxyChannel.this.callBackListener.poolSdkCallBack(1401, "" + name);
                }

                @Override
                public void onAdClose() {
                    Log.d(XiPuUtil.TAG, "广告关闭");
                }
            });
        }

        return "";
    }

    @Override
    public void switchAccount(Activity activity) {

    }

    /**
     * False means the framework offers no switch; an account change reaches the game through the
     * changeAccount callback as a logout.
     */
    @Override
    public boolean hasSwitchAccount() {
        return false;
    }

    @Override
    public void showExitDialog(Activity activity) {
        XiPuSDK.getInstance().exitShow();
    }

    /**
     * True makes the framework call showExitDialog; the user's choice comes back through the exit
     * callback registered in onCreate.
     */
    @Override
    public boolean hasExitDialog() {
        return true;
    }

    @Override
    public void logout(Activity activity) {
        XiPuSDK.getInstance().logout();
    }

    @Override
    public void openChannelCenter(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XiPuSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getChannelParams() {

    }

    /**
     * logout only forwards to the channel; the one call to logoutListener here is in the
     * changeAccount callback.
     */
    @Override
    public boolean hasLogout() {
        return true;
    }

    /**
     * Not an override; it reports that adShow supports rewarded video.
     */
    public boolean hasAdVideoShow() {
        return true;
    }
}
