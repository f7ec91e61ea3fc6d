/*
 * Reads the GDT user action set ID and secret key from the app's manifest meta-data, passes them
 * to GDTAction.init, and then reports start, register and purchase actions to that SDK.
 * gdtRegister also sends a server-side copy of the registration through NetworkUtil, using app,
 * channel, user and device identifiers collected from ParamUtil. The only shared state is the
 * lazily created singleton.
 */
package com.valtavo.msdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qq.gdt.action.GDTAction;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class GDTUtils {
    private static final String TAG = GDTUtils.class.getName();
    /**
     * Created on first use by getInstance, which checks for null before and again inside the class
     * lock, so concurrent first calls build only one object.
     */
    private static GDTUtils instance;
    public static GDTUtils getInstance() {
        if (null == instance) {
            synchronized (GDTUtils.class) {
                if (null == instance) {
                    instance = new GDTUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 获取gdt useractionsetid
     * @param context
     */
    public String getUserActionSetID(Context context) {
        // Stays "" whenever the lookup fails. A missing package, a null meta-data bundle or an
        // absent key (null.toString()) all throw, and the catch below handles them, so callers get
        // an empty string rather than null.
        String mUserActionSetID = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object useractionsetidObj = appInfo.metaData.get("xp_gdt_useractionsetid");
            mUserActionSetID = useractionsetidObj.toString();

        } catch (Exception e) {
            SOLogUtil.e(TAG , "未读取到 gdt useractionsetid " +
                    "Exception: " + e.getMessage());
        }
        return mUserActionSetID;
    }

    /**
     * 获取gdt appsecretkey
     * @param context
     */
    public String getAppSecretKey(Context context) {
        // Same empty-string fallback as getUserActionSetID, for the key named xp_gdt_appsecretkey.
        String mAppSecretKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object appsecretkeyObj = appInfo.metaData.get("xp_gdt_appsecretkey");
            mAppSecretKey = appsecretkeyObj.toString();

        } catch (Exception e) {
            SOLogUtil.e(TAG , "未读取到 gdt appsecretkey " +
                    "Exception: " + e.getMessage());
        }
        return mAppSecretKey;
    }

    /**
     *初始化gdt
     * @param context
     */
    public void init(Context context) {
        // Rereads both manifest values on every call. If either value is missing, an empty string
        // is passed to the SDK rather than nothing.
        GDTAction.init(context,getInstance().getUserActionSetID(context),
                getInstance().getAppSecretKey(context));
    }

    /**
     * gdt注册上报
     * @param context
     */
    public void gdtRegister(Context context) {

        // Both actions are logged without the ParamUtil.isUseGDT check that gdtPayInfo applies.
        GDTAction.logAction("START_APP");
        GDTAction.logAction("REGISTER");

        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", ParamUtil.getAppID());
        params.put("channel", ParamUtil.getChannel());
        params.put("open_id", ParamUtil.getUserModel().getOpenid());
        // getCommonParams(context) is called again for each device key instead of being read once.
        params.put("imei", ParamUtil.getCommonParams(context).get("imei"));
        params.put("androidid", ParamUtil.getCommonParams(context).get("android_id"));
        params.put("oaid",ParamUtil.getOaid());
        // Sends with the shared XiPuUtil.mActivity rather than the context parameter.
        NetworkUtil.getInstance().reportGDT(XiPuUtil.mActivity,params);

        SOLogUtil.d(TAG,"GDT REGISTER & START_APP");
    }

    /**
     * gdt支付事件上报
     * @param is_report
     */
    public void gdtPayInfo(Boolean is_report,long report_amount) {
        SOLogUtil.d(TAG,"gdtPayInfo() "+
                " isUseGDT: "+ ParamUtil.isUseGDT()+
                "; is_report: "+is_report);
        // is_report must be non-null, because it is unboxed here, before the try. A purchase is
        // logged only when GDT is enabled and this flag is true.
        if (ParamUtil.isUseGDT()&&is_report){
            try {
                // report_amount goes into "value" unchanged. The JRTT and KS pay paths, by
                // contrast, divide their amount by 100.
                JSONObject gdtvalue = new JSONObject();
                //金额
                gdtvalue.put("value",report_amount);

                GDTAction.logAction("PURCHASE", gdtvalue);

                SOLogUtil.d(TAG,"gdtPayInfo() "+report_amount);
            } catch (Exception e) {
                e.printStackTrace();
                SOLogUtil.e(TAG,"gdtPayInfo() Exception: "+ e.getMessage());

            }
        }
    }
}
