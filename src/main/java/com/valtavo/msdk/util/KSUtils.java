/*
 * Sends activation, registration, payment, role, next-day retention and page pause/resume events
 * to the TurboAgent SDK. The app ID, name and channel come from manifest meta-data. Every public
 * reporting method first calls canReport, which rereads all three and blocks the call if any of
 * them is empty, and also requires ParamUtil.isUseKS. initKSConfig starts the SDK at most once per
 * singleton, using the isInit flag.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.valtavo.startobj.util.log.SOLogUtil;

public class KSUtils {
    private static final String TAG = KSUtils.class.getName();
    private static KSUtils instance;
    /**
     * Set only after TurboAgent.init returns without throwing, so a failed init is tried again on
     * the next initKSConfig call. Nothing here ever clears it.
     */
    private boolean isInit;

    public static KSUtils getInstance() {
        if (null == instance) {
            synchronized (KSUtils.class) {
                if (null == instance) {
                    instance = new KSUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取ks appid
     * @param context
     * @return
     */
    public String getKSAppid(Context context) {
        // An empty string means "not configured": canReport treats it as missing and suppresses
        // all reporting.
        String appid = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object idObj = appInfo.metaData.get("xp_ks_appid");
            appid = idObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG,"未读取到 xp_ks_appid");
        }
        return appid;
    }

    /**
     * 获取ks app name
     * @param context
     * @return
     */
    public String getKSAppName(Context context) {
        String app_name = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object nameObj = appInfo.metaData.get("xp_ks_appname");
            app_name = nameObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG,"未读取到 xp_ks_appname");
        }
        return app_name;
    }
    /**
     * 获取ks channel
     * @param context
     * @return
     */
    public String getKSChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channelObj = appInfo.metaData.get("xp_ks_channel");
            channel = channelObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG,"未读取到 xp_ks_channel");
        }
        return channel;
    }

    /**
     * ks初始化
     * @param context
     */
    public void initKSConfig(Context context) {
        // canReport reads the manifest three times, and the builder below reads the same three
        // values again.
        if (canReport()&& ParamUtil.isUseKS()) {
            try {
                if (!isInit) {
                    TurboAgent.init(
                            TurboConfig.TurboConfigBuilder.create(context)
                                    .setAppId(getKSAppid(context))
                                    .setAppName(getKSAppName(context))
                                    .setAppChannel(getKSChannel(context))
                                    .setEnableDebug(true)
                                    .build());
                    isInit = true;
                    SOLogUtil.d(TAG, "initKSConfig() success");
                }
            } catch (Exception e) {
                e.printStackTrace();
                SOLogUtil.e(TAG, "initKSConfig() Exception: " + e.getMessage());
            }
        }
    }

    /**
     * ks注册上报
     */
    public void onRegister() {
        if (canReport()&&ParamUtil.isUseKS()) {
            TurboAgent.onRegister();
            SOLogUtil.d(TAG,"ks onRegister()");
        }
    }

    /**
     * ks激活上报
     */
    public void onAppActive() {
        if (canReport()&&ParamUtil.isUseKS()) {
            TurboAgent.onAppActive();
            SOLogUtil.d(TAG,"ks onAppActive()");
        }
    }

    /**
     * ks支付事件上报
     * @param purchaseAmount
     */
    public void onPay(boolean isReport, double purchaseAmount) {
        // Exceptions from the SDK call or from the checks are only logged.
        try {
            SOLogUtil.d(XiPuUtil.TAG,"onPay() "+
                    "isUseKS: "+ ParamUtil.isUseKS()+
                    "; isReport: "+isReport);
            if (canReport()&&ParamUtil.isUseKS()&&isReport){
                // Uses double division, so 1999 becomes 19.99 with no truncation, unlike
                // jrttPayInfo.
                TurboAgent.onPay(purchaseAmount / 100d);
                SOLogUtil.d(TAG,"onPay() "+purchaseAmount/100d);
            }
        } catch (Exception e) {
            SOLogUtil.e(TAG,"onPay() Exception "+ e.getMessage());
        }
    }

    /**
     * ks角色创建，角色登录上报
     */
    public void onGameCreateRole(String playerId) {
        if (canReport()&&ParamUtil.isUseKS()) {
            // A null or empty playerId is replaced by the literal "role_name", so the SDK always
            // gets a non-empty ID.
            if (TextUtils.isEmpty(playerId)){
                playerId = "role_name";
            }
            TurboAgent.onGameCreateRole(playerId);
            SOLogUtil.d(TAG,"ks onGameCreateRole() success " + playerId);
        }
    }
    /**
     * ks角色升级上报
     */
    public void onGameUpgradeRole(int level) {
        if (canReport()&&ParamUtil.isUseKS()) {
            TurboAgent.onGameUpgradeRole(level);
            SOLogUtil.d(TAG,"ks onGameUpgradeRole() success " + level);
        }
    }

    /**
     * ks次日留存
     */
    public void onNextDayStay() {
        if (canReport()&&ParamUtil.isUseKS()) {
            TurboAgent.onNextDayStay();
            SOLogUtil.d(TAG,"ks onNextDayStay() success");
        }
    }

    /**
     * 判断ks是否可上报
     * @return
     */
    private boolean canReport() {
        // Uses the shared XiPuUtil.mActivity as the Context. If that is null, or any lookup fails,
        // the getters return "" and this method returns false.
        boolean ret = true;
        if (TextUtils.isEmpty(getKSAppid(XiPuUtil.mActivity))
                ||TextUtils.isEmpty(getKSAppName(XiPuUtil.mActivity))
                ||TextUtils.isEmpty(getKSChannel(XiPuUtil.mActivity))){
            SOLogUtil.d(TAG,"canReport() KS参数有空，无法正常上报");
            ret = false;
        }
        return ret;
    }

    /**
     * ks生命周期
     * @param activity
     */
    public void onPause(Activity activity) {
        // The pause and resume hooks are gated like the other events, so nothing is sent while the
        // KS settings are incomplete.
        if (canReport()&&ParamUtil.isUseKS()) {
            TurboAgent.onPagePause(activity);
        }
    }

    /**
     * ks生命周期
     * @param activity
     */
    public void onResume(Activity activity) {
        if (canReport()&&ParamUtil.isUseKS()) {
            TurboAgent.onPageResume(activity);
        }
    }
}
