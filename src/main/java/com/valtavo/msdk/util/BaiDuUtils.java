/*
 * Reads the BaiduAction SDK settings from the app manifest's meta-data and passes setup, privacy,
 * permission and conversion events to that SDK. init must run from the Application, and it pulls
 * the action-set id and secret key through the getters below. Every event method first checks
 * ParamUtil.isUseBaiDu(). Register and login also require the user model's is_report flag, while
 * purchase takes its flag as an argument.
 */
package com.valtavo.msdk.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.valtavo.startobj.util.log.SOLogUtil;

import org.json.JSONObject;

/**
 * @ClassName: BaiDuUtils
 */
public class BaiDuUtils {
    private static final String TAG = BaiDuUtils.class.getName();
    private static BaiDuUtils instance;
    /**
     * Set only by init, to the application context.
     */
    private Context context;

    public static BaiDuUtils getInstance() {
        if (instance == null) {
            synchronized (BaiDuUtils.class) {
                if (instance == null) {
                    instance = new BaiDuUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when the package info can't be read or the meta-data bundle is null, since that
     * exception is caught and logged. It also returns 0 when the key is absent or not an int,
     * because Bundle.getInt then gives 0.
     */
    public long getUserActionSetID(Context context) {
        long mUserActionSetID = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mUserActionSetID = info.metaData.getInt("xp_baidu_useractionsetid");
        } catch (Exception e) {
            SOLogUtil.e(TAG, "未读取到baidu_user action id " + e.getMessage());
        }
        return mUserActionSetID;
    }

    public String getAppSecretKey(Context context) {
        String mAppSecretKey = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get(...).toString() throws on a missing key; the catch then leaves the empty default
            // in place.
            mAppSecretKey = info.metaData.get("xp_baidu_appsecretkey").toString();
        } catch (Exception e) {
            SOLogUtil.e(TAG, "未读取到baidu_SecretKey " + e.getMessage());
        }
        return mAppSecretKey;
    }

    /**
     * Unlike the secret key, a missing or empty account id comes back as null rather than an empty
     * string.
     */
    public String getAccountId(Context context) {
        String mAccountId = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mAccountId = info.metaData.get("xp_baidu_accountid").toString();
        } catch (Exception e) {
            SOLogUtil.e(TAG, "未读取到baidu_Accountid " + e.getMessage());
        }

        if (TextUtils.isEmpty(mAccountId)) {
            mAccountId = null;
        }
        SOLogUtil.d(TAG, "baidu_Accountid " + mAccountId);
        return mAccountId;
    }

    public void grantPermissions() {
        if (ParamUtil.isUseBaiDu()) {
            SOLogUtil.d(TAG, "baidu grantPermissions: ");
            // Passes a fixed result straight to the SDK: request code 0, an empty permission array
            // and one PERMISSION_GRANTED entry.
            BaiduAction.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * 请在Application中初始化
     */
    public void init(Application application) {
        if (ParamUtil.isUseBaiDu()) {
            try {
                SOLogUtil.d(TAG, "baiduInit: ");
                // The SDK is given the application context rather than an Activity.
                context = application.getApplicationContext();
                BaiduAction.init(context, getUserActionSetID(context), getAppSecretKey(context));
                BaiduAction.setActivateInterval(context, 7);
                BaiduAction.setPrintLog(true);
                BaiduAction.enableClip(false);
            } catch (Exception e) {
                e.printStackTrace();
                SOLogUtil.e(TAG, "baiduInitFailed: " + e.getMessage());
            }
        }
    }

    public void privacyAgree() {
        if (ParamUtil.isUseBaiDu()) {
            BaiduAction.setPrivacyStatus(1);
        }
    }

    public void baiduRegister() {
        // Requires ParamUtil.getUserModel() to be non-null at call time, because is_report() is
        // called on it directly.
        if (ParamUtil.isUseBaiDu() && ParamUtil.getUserModel().is_report()) {
            SOLogUtil.d(TAG, "baiduRegister: ");
            BaiduAction.logAction("REGISTER");
        }
    }

    public void baiduLogin() {
        if (ParamUtil.isUseBaiDu() && ParamUtil.getUserModel().is_report()) {
            SOLogUtil.d(TAG, "baiduLogin: ");
            BaiduAction.logAction("LOGIN");
        }
    }


    /**
     * report_amount is sent as-is under purchase_money; a JSON or SDK exception is only printed.
     */
    public void baiduPurchase(boolean isReport, long report_amount) {
        SOLogUtil.d(TAG, "baiduPurchase() isUseBaiDu: " + ParamUtil.isUseBaiDu() + "; isReport: " + isReport);
        if (ParamUtil.isUseBaiDu() && isReport) {
            try {
                JSONObject actionParam = new JSONObject();
                actionParam.put("purchase_money", report_amount);
                BaiduAction.logAction("PURCHASE", actionParam);
                SOLogUtil.d(TAG, "baiduPurchase() " + report_amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
