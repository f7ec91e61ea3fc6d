/*
 * Wraps GismSDK for reporting launch, exit, registration, role and payment events. Each event
 * method is guarded by ParamUtil.isUseUC(). init configures the SDK from ParamUtil's app id, name
 * and channel, and registration and role events also need the current user model's is_report flag;
 * payment receives that flag as a parameter. Role events read role_id, role_name and role_level as
 * strings from a RequestModel's params map. Payment also sends a parameter map to the server
 * through NetworkUtil.reportUC when an order number is given.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;
import com.gism.sdk.event.CustomGismEvent;
import com.gism.sdk.event.RegisterGismEvent;
import com.gism.sdk.event.RoleGismEvent;
import com.gism.sdk.event.UpgradeGismEvent;
import com.valtavo.msdk.model.RequestModel;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;

public class UCUtils {
    private static UCUtils instance;
    private static final String TAG = UCUtils.class.getName();
    public static UCUtils getInstance(){
        if(instance == null){
            synchronized (UCUtils.class){
                if(instance == null){
                    instance = new UCUtils();
                }
            }
        }
        return instance;
    }
    public void init(Application application){
        if(ParamUtil.isUseUC()) {
            // The numeric app id is turned into a string by concatenating it with "".
            GismConfig config = GismConfig.newBuilder(application)
                    .appID(ParamUtil.getUCAppId()+"")
                    .appName(ParamUtil.getUCAppName())
                    .appChannel(ParamUtil.getUCAppChannel())
                    .build();
            GismSDK.init(config);
            GismSDK.debug();
        }
    }

    /**
     * Not guarded by isUseUC; the OAID reaches ParamUtil.setOaid only when the SDK invokes the
     * callback.
     */
    public void getOAID(){
        GismSDK.getOaid(new onOaidGetCallback() {
            @Override
            public void onOaidGet(String oaid) {
                SOLogUtil.d(TAG, "UC回调oaid:"+oaid);
                ParamUtil.setOaid(oaid);
            }
        });
    }
    public void ucActivate(){
        if(ParamUtil.isUseUC()){
            // 新用户激活调用onLaunchApp()
            GismSDK.onLaunchApp();
        }
    }

    public void ucExitApp(){
        if(ParamUtil.isUseUC()){
            // App退出后上报统计：
            GismSDK.onExitApp();
        }
    }

    public void ucCreateRole(RequestModel re){
        // ParamUtil.getUserModel() must be non-null. The params are cast to String, so a value of
        // another type throws ClassCastException, which is not caught here.
        if (ParamUtil.isUseUC() && ParamUtil.getUserModel().is_report()) {
            GismSDK.onEvent(GismEventBuilder.onRoleEVent()
                    .putKeyValue("role_id", (String) re.getParams().get("role_id"))
                    .putKeyValue("role_name", (String) re.getParams().get("role_name"))
                    .build());
            SOLogUtil.d(TAG, "ucCreateRole() success");
        }
    }

    public void ucUpgradeRole(RequestModel re){
        if (ParamUtil.isUseUC() && ParamUtil.getUserModel().is_report()) {
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                    .putKeyValue("role_id", (String) re.getParams().get("role_id"))
                    .putKeyValue("role_name", (String) re.getParams().get("role_name"))
                    .level(Integer.parseInt((String) re.getParams().get("role_level")))
                    .build());
            SOLogUtil.d(TAG, "ucUpgradeRole() success");
        }
    }

    public void ucLoginRole(RequestModel re){
        if (ParamUtil.isUseUC() && ParamUtil.getUserModel().is_report()) {
            // Login is sent as a custom event with action "loginRole", carrying the same role
            // fields as the create event.
            GismSDK.onEvent(GismEventBuilder.onCustomEvent().action("loginRole")
                    .putKeyValue("role_id", (String) re.getParams().get("role_id"))
                    .putKeyValue("role_name", (String) re.getParams().get("role_name"))
                    .build());
            SOLogUtil.d(TAG, "ucLoginRole() success");
        }
    }

    public void ucRegister(){
        if (ParamUtil.isUseUC() && ParamUtil.getUserModel().is_report()) {
            // Always reported as a successful registration of type "xipu", tagged with the current
            // user's openid.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(true).registerType("xipu")
                    .putKeyValue("open_id", ParamUtil.getUserModel().getOpenid())
                    .build());
            SOLogUtil.d(TAG, "ucRegister() success");
        }
    }
    public void ucPayInfo(Activity activity, String xp_out_trade_no, boolean is_report, long report_amount){
        try {
            // Logged before the guard so the log shows why reporting was skipped.
            SOLogUtil.d(TAG, "ucPayInfo() isUseUC: "+ParamUtil.isUseUC()+"; is_report: "+is_report);
            if (!ParamUtil.isUseUC() || !is_report) return;
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(report_amount / 100L)
                    .contentType("type")
                    .contentName("钻石")
                    .contentID(TextUtils.isEmpty(xp_out_trade_no) ? null : Long.valueOf(xp_out_trade_no))
                    .contentNum(1)
                    .payChannelName("xipu")
                    .moneyType("人民币")
                    .build());
            // The server report goes out only with an order number, and it carries the undivided
            // amount, e.g. "1999".
            if(!TextUtils.isEmpty(xp_out_trade_no)){
                HashMap<String, String> reportParams = new HashMap<String, String>();
                reportParams.put("app_id", ParamUtil.getAppID());
                reportParams.put("channel", ParamUtil.getChannel());
                reportParams.put("open_id", ParamUtil.getUserModel().getOpenid());
                reportParams.put("imei", ParamUtil.getCommonParams(activity).get("imei"));
                reportParams.put("oaid", ParamUtil.getCommonParams(activity).get("oaid"));
                reportParams.put("ip", ParamUtil.getCommonParams(activity).get("ip"));
                reportParams.put("amount", report_amount+"");
                reportParams.put("out_trade_no", xp_out_trade_no);

                reportParams.put("uc_appid", ParamUtil.getUCAppId()+"");
                reportParams.put("uc_appname", ParamUtil.getUCAppName());
                reportParams.put("uc_appchannel", ParamUtil.getUCAppChannel());
                NetworkUtil.getInstance().reportUC(activity, reportParams);
            }
            SOLogUtil.d(TAG, "ucPayInfo() "+report_amount / 100L);
        }catch (Exception e){
            SOLogUtil.e(TAG, "ucPayInfo() Exception: "+e.getMessage());
        }
    }
}
