/*
 * Drives the AppLog SDK. It configures and starts the SDK from ParamUtil settings, listens for the
 * OAID, and reports role creation, login, level-up, registration and purchase events through
 * GameReportHelper. Each event method checks ParamUtil.isUseJrtt together with a report flag. That
 * flag is taken from the user model, except in jrttPayInfo, where the caller supplies it.
 * Registration and purchases with an order number are also posted to a server endpoint through
 * NetworkUtil, carrying app, channel, user, device and JRTT identifiers. AppLog is configured only
 * in initRangersAppLog.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.valtavo.msdk.model.RequestModel;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;

public class JRTTUtils {
    private static final String TAG = JRTTUtils.class.getName();
    /**
     * Same lazily created singleton as the other reporting helpers, checked twice around the class
     * lock.
     */
    private static JRTTUtils instance;
    public static JRTTUtils getInstance() {
        if (null == instance) {
            synchronized (JRTTUtils.class) {
                if (null == instance) {
                    instance = new JRTTUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 集成 SDK
     * @param activity
     */
    public void initRangersAppLog(Activity activity) {
        if (ParamUtil.isUseJrtt()) {
            SOLogUtil.d(TAG, "initRangersAppLog()");
            try {
                // Appending "" turns the aid into a String, whatever type ParamUtil returns.
                String appid = ParamUtil.getJrttAid() + "";
                String current_channel = ParamUtil.getJrttChannel();
                InitConfig config = new InitConfig(appid, current_channel);
                // 埋点配置
                config.setUriConfig(0);
                // Forwards every SDK log message to Logcat under the tag JRTT and ignores the
                // Throwable argument.
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable e) {
                        Log.d("JRTT", msg);
                    }

                });
                // 开启几项功能：
                // 1、集成小游戏能力开关
                config.setEnablePlay(true);
                // 2、开启日志打印
                config.setLogEnable(true);
                // 3、开启无埋点功能
                config.setAutoTrackEnabled(true);
                AppLog.setEncryptAndCompress(true);
                AppLog.init(activity, config);
                SOLogUtil.d(TAG, "initRangersAppLog() success ");
            } catch (Exception e) {
                e.printStackTrace();
                SOLogUtil.e(TAG, "initRangersAppLog() Exception: " + e.getMessage());
            }
        }
    }

    /**
     * 获取OAID
     */
    public void getOAID() {
        // This call only registers a listener; the OAID arrives later in the callback. Readers of
        // ParamUtil.getOaid, such as GDTUtils.gdtRegister, therefore see the new value only after
        // the callback has fired.
        AppLog.setOaidObserver((oaid) -> {
            SOLogUtil.e(XiPuUtil.TAG, "JRTT OAID 回调 "+oaid.id);
            ParamUtil.setOaid(oaid.id);
        });
    }

    /**
     *火山事件上报
     * @param requestModel
     */
    public void jrttCreateRole(RequestModel requestModel) {
        // getUserModel() must be non-null, since is_report() is called on it directly. role_name
        // must be stored as a String in the params map, or the cast throws ClassCastException;
        // nothing here catches that, so it reaches the caller.
        if (ParamUtil.isUseJrtt()&& ParamUtil.getUserModel().is_report()){
            /**
             *jrtt_createrole角色创建
             */
            GameReportHelper.onEventCreateGameRole((String) requestModel.getParams()
                    .get("role_name"));
            SOLogUtil.d(TAG,"jrttCreateRole() success");
        }
    }
    /**
     *火山事件上报
     * @param requestModel
     */
    public void jrttLoginRole(RequestModel requestModel) {
        // Passes role_name as the first argument and true as the second, under the same user-model
        // and cast preconditions as jrttCreateRole.
        if (ParamUtil.isUseJrtt()&& ParamUtil.getUserModel().is_report()){
            /**
             *jrtt_loginrole登录角色
             */
            GameReportHelper.onEventLogin((String) requestModel.getParams()
                    .get("role_name"),true);
            SOLogUtil.d(TAG,"jrttLoginRole() success");
        }
    }
    /**
     *火山事件上报
     * @param requestModel
     */
    public void jrttUpgradeRole(RequestModel requestModel) {
        // role_level must be a decimal integer String: "12" reports level 12. A null or a value
        // like "12a" throws NumberFormatException, which leaves this method uncaught.
        if (ParamUtil.isUseJrtt()&& ParamUtil.getUserModel().is_report()){
            /**
             *jrtt_upgraderole角色升级
             */
            GameReportHelper.onEventUpdateLevel(
                    Integer.parseInt((String) requestModel.getParams().
                            get("role_level")));
            SOLogUtil.d(TAG,"jrttUpgradeRole() success");
        }
    }

    /**
     * jrtt注册事件上报
     * @param context
     */
    public void jrttRegister(Context context) {
        if (ParamUtil.isUseJrtt()&& ParamUtil.getUserModel().is_report()){
            // The SDK event names "msdk" as the registration method and marks it successful. The
            // server-side copy below goes through the shared XiPuUtil.mActivity.
            SOLogUtil.d(TAG,"jrttRegister()");
            /**
             *jrtt_register注册
             */
            GameReportHelper.onEventRegister("msdk",true);
            /**
             * 服务端上报
             */
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", ParamUtil.getAppID());
            params.put("channel", ParamUtil.getChannel());
            params.put("open_id", ParamUtil.getUserModel().getOpenid());
            params.put("imei", ParamUtil.getCommonParams(context).get("imei"));
            params.put("jrtt_appname", ParamUtil.getJrttAppName());
            params.put("jrtt_channel", ParamUtil.getJrttChannel());
            params.put("jrtt_aid", ParamUtil.getJrttAid() + "");
            NetworkUtil.getInstance().reportJrtt(XiPuUtil.mActivity, params,
                    "http://report.example/jrtt/jrtt_register_log.php");
        }
    }

    /**
     * jrtt支付事件上报
     * @param context
     * @param out_trade_no
     * @param is_report
     * @param amount
     */
    public void jrttPayInfo(Activity context, String out_trade_no,
                            boolean is_report, long amount) {
        // Every step runs inside this try, so any exception is only logged, including one from
        // getUserModel, the SDK or the network call.
        try {
            SOLogUtil.d(TAG, "jrttPayInfo() "+
                    "isUseJrtt: "+ ParamUtil.isUseJrtt()+
                    "; is_report: "+ is_report);
            // The flag here comes from the caller, not from the user model. The SDK amount is
            // amount / 100 in long division, then cast to int: 1999 reports 19, and 99 reports 0.
            if (ParamUtil.isUseJrtt()&& is_report) {
                /**
                 * jrtt_purchase支付成功
                 */
                GameReportHelper.onEventPurchase("type","钻石",
                        "1", 1, "msdk",
                        "人民币",true, (int) (amount / 100));
                /**
                 * 服务端上报
                 */
                if (!TextUtils.isEmpty(out_trade_no)) {
                    // Only runs when out_trade_no is non-empty. A null or empty order number still
                    // gets the SDK purchase event, but no server log.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("app_id", ParamUtil.getAppID());
                    params.put("channel", ParamUtil.getChannel());
                    params.put("open_id", ParamUtil.getUserModel().getOpenid());
                    params.put("imei", ParamUtil.getCommonParams(context)
                            .get("imei"));
                    params.put("jrtt_appname", ParamUtil.getJrttAppName());
                    params.put("jrtt_channel", ParamUtil.getJrttChannel());
                    params.put("jrtt_aid", ParamUtil.getJrttAid() + "");
                    params.put("out_trade_no", out_trade_no);
                    NetworkUtil.getInstance().reportJrtt(context, params,
                            "http://report.example/jrtt/jrtt_trade_log.php");
                }
                // Logs the same truncated value the SDK received.
                SOLogUtil.d(TAG, "jrttPayInfo() " + amount / 100);
            }
        } catch (Exception e) {
            SOLogUtil.e(TAG,"jrttPayInfo() Exception: "+ e.getMessage());

        }
    }


}
