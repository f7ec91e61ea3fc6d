/*
 * Wraps every HTTP call the SDK makes to its own backend and to ad-report endpoints, and turns
 * each response into shared state in ParamUtil and SPUtil, callbacks, toasts or Handler messages.
 * Each request method builds a HashMap of parameters and wraps it in SORequestParams with a URL
 * from XiPuConfigInfo. It then sends it through SOHttpConnection with an anonymous
 * SOCommonCallBack whose onSuccess, onHttpError, onCodeError and onFinished hooks handle the
 * outcome. Most responses are split by SOJsonMapper.fromJson, and the JSON payload at index 1 is
 * parsed with fastjson or XPJSONObject. Login-type calls show the shared progress dialog from
 * DialogUtil and disable the trigger view before sending, then undo both in onFinished. Payment
 * flows run in order: makePayOrder opens BrowserActivity, and queryPayOrder later confirms the
 * order, fans out ad reports and remembers the order number.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.callback.XiPuRandomAccountCallback;
import com.valtavo.msdk.config.XiPuConfigInfo;
import com.valtavo.msdk.custom.json.XPJSONObject;
import com.valtavo.msdk.model.AnnouncementModel;
import com.valtavo.msdk.model.BallMenuModel;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.MarqueeModel;
import com.valtavo.msdk.model.PolicyModel;
import com.valtavo.msdk.model.TTAdBaseModel;
import com.valtavo.msdk.model.UpgradeModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.model.VipcertificationModel;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.http.SOCallBack;
import com.valtavo.startobj.util.http.SOHttpConnection;
import com.valtavo.startobj.util.http.SOJsonMapper;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.http.SOServertReturnErrorException;
import com.valtavo.startobj.util.log.SOLogUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;
import com.valtavo.ttad.model.TTAdModel;
import com.valtavo.ttad.utils.TTAdUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/*
 * 网络请求的方法类
 */
public class NetworkUtil {
    /**
     * Log tag for this class; it holds the fully qualified class name, while some callbacks log
     * under XiPuUtil.TAG instead.
     */
    private final static  String TAG = NetworkUtil.class.getName();

    /**
     * Lazily created singleton. It is only assigned inside getInstance, so getInstance is the only
     * way callers reach the request methods.
     */
    private static NetworkUtil instance;

    /**
     * Double-checked creation: the null test outside the lock skips synchronizing once the
     * instance exists, and the second test inside the lock stops two threads that both saw null
     * from building two instances.
     */
    public static NetworkUtil getInstance() {
        if (instance == null) {
            synchronized (NetworkUtil.class) {
                if (instance == null) {
                    instance = new NetworkUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 请求隐私政策链接
     *
     * @param activity
     * @param handler
     */
    public void obtainPolicy(final Activity activity, final Handler handler) {
        // Fetches the privacy-policy model for this app. Only app_id is sent, without the common
        // parameters, and the handler is told when the request ends.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_id", ParamUtil.getAppID());
        SORequestParams params = new SORequestParams(XiPuConfigInfo.PRIVACYPOLICY_URL, paramsMap);
        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    SOLogUtil.d(TAG, "obtainPolicy() onSuccess: " + result);

                    // SOJsonMapper.fromJson splits the server reply into strings. Across this
                    // class index 0 is shown to the user as a message, index 1 is parsed as the
                    // JSON payload and index 2 is compared with "0" as a state. An empty array
                    // means there is nothing to store.
                    String[] datas = SOJsonMapper.fromJson(result);
                    if (datas.length == 0) {
                        return;
                    }

                    // The payload is mapped straight onto PolicyModel and published through
                    // ParamUtil. Any parse failure is only logged, so a caller that reads the
                    // policy model later must expect it may still be unset.
                    PolicyModel policyModel = JSON.parseObject(datas[1], PolicyModel.class);
                    ParamUtil.setPolicyModel(policyModel);
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, ex.getMessage());
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, cex.getMessage());
            }

            @Override
            public void onFinished() {
                // The message is sent from onFinished rather than onSuccess, so its sending does
                // not depend on the payload parsing. A null handler is allowed and simply skips
                // the notification.
                if (handler != null) {
                    handler.sendEmptyMessage(4011);
                }
            }
        });
    }

    /**
     * 请求配置参数接口
     *
     * @param activity
     * @param handler
     */
    public void obtainConfig(final Activity activity, final Handler handler) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Common parameters are copied first and app_id is put afterwards, so if the common map
        // already holds an app_id key, the value from ParamUtil.getAppID() wins.
        paramsMap.putAll(ParamUtil.getCommonParams(activity));
        paramsMap.put("app_id", ParamUtil.getAppID());
        SORequestParams params = new SORequestParams(XiPuConfigInfo.APPCONFIG_URL, paramsMap);
        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    SOLogUtil.d(TAG, "obtainConfig() onSuccess: " + result);

                    String[] datas = SOJsonMapper.fromJson(result);
                    if (datas.length == 0) {
                        return;
                    }

                    // The parsed ConfigModel is stored before the ad section is read, so the rest
                    // of the SDK gets the config even when the nested ad settings below are
                    // missing.
                    ConfigModel configModel = JSON.parseObject(datas[1], ConfigModel.class);
                    ParamUtil.setConfigModel(configModel);
                    SOLogUtil.d(TAG, configModel.toString());

                    // The ad branch runs only when ParamUtil says the TT ad module is enabled. It
                    // copies just orientation and rewarded from the server's third_config.ttad
                    // block into a fresh TTAdModel that is handed to TTAdUtils.
                    if (ParamUtil.isIsUseTTAd()) {
                        try {
                            TTAdBaseModel third_TTad = configModel.getThird_config().getTtad();
                            TTAdModel ttAdModel = new TTAdModel();
                            ttAdModel.setOrientation(third_TTad.getOrientation());
                            ttAdModel.setRewarded(third_TTad.getRewarded());
                            TTAdUtils.getInstance().setTTAdModel(ttAdModel);
                        } catch (Exception e) {
                            // A null third_config or ttad section throws inside the inner try and
                            // lands here with its own log text. Because this catch is separate,
                            // the outer catch never sees it, and the config stored above stays in
                            // place.
                            SOLogUtil.e(TAG,"未配置广告: " + e.getMessage());
                        }
                    }

                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, ex.getMessage());
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, cex.getMessage());
            }

            @Override
            public void onFinished() {
                if (handler != null) {
                    // Like obtainPolicy, the handler message comes from onFinished, so the caller
                    // hears about the end of the request however parsing went.
                    handler.sendEmptyMessage(4005);
                }
            }
        });
    }

    /**
     * 请求注册接口
     *
     * @param mActivity
     * @param username
     * @param password
     * @param xiPuNetWorkCallback
     */
    public void doRegisterAccount(final Activity mActivity, final String username, final String password, final View view, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Checks run in this order: network, then username, then password. The first failure shows
        // its toast and returns before the view is disabled or the dialog is shown, so nothing
        // needs undoing.
        if (!SONetworkUtil.isNetworkAvailable(mActivity)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_network")));
            return;
        } else if (TextUtils.isEmpty(username)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_register_username_empty")));
            return;
        } else if (TextUtils.isEmpty(password)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_password_empty")));
            return;
        }

        // The trigger view is disabled until onFinished re-enables it, which blocks double
        // submits. The view is dereferenced without a null test, so callers must pass one.
        view.setEnabled(false);

        DialogUtil.getInstance().showProgressDialog(mActivity, false, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(ParamUtil.getCommonParams(mActivity));
        paramsMap.put("app_id", ParamUtil.getAppID());
        // The request carries the trimmed username. The model saved on success keeps the username
        // exactly as typed, so the stored name can differ from the one sent, for example " abc"
        // sent as "abc" but saved as " abc".
        paramsMap.put("username", username.trim());
        paramsMap.put("password", password);
        SORequestParams params = new SORequestParams(XiPuConfigInfo.REGISTERACCOUNT_URL, paramsMap);
        // The request is issued with the shared XiPuUtil.mActivity as context, while the toasts
        // and resource strings in this method use the mActivity argument.
        SOHttpConnection.post(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {
            // Field of the anonymous callback rather than a local, so the parsed user outlives the
            // onSuccess call on this callback object.
            UserModel userModel;

            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(XiPuUtil.TAG, result);
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    // An empty result returns without calling either xiPuNetWorkCallback method.
                    // The caller only learns the request ended through onFinished re-enabling the
                    // view.
                    if (datas.length == 0) {
                        return;
                    }
                    XPJSONObject jsonObject = new XPJSONObject(datas[1]);
                    // getStringDef reads the userentity value as a string. JSON.parseObject turns
                    // it into a UserModel, and the typed username and password are then written
                    // onto it before it becomes the current user and is added to the saved account
                    // list.
                    String userstr = jsonObject.getStringDef("userentity");
                    userModel = JSON.parseObject(userstr, UserModel.class);
                    if (userModel != null) {
                        userModel.setUsername(username);
                        userModel.setPassword(password);
                        ParamUtil.setUserModel(userModel);
                        ParamUtil.saveUserEntityList(XiPuUtil.mActivity);
                    }

                    // Each optional section below is applied only when its key is present, so a
                    // reply that leaves a key out keeps whatever ParamUtil held from an earlier
                    // call. The menu list is replaced only when it has at least one entry.
                    if (jsonObject.has("center")) {
                        String centerstr = jsonObject.getStringDef("center");
                        List<BallMenuModel> menuModelList = JSON.parseArray(centerstr, BallMenuModel.class);
                        if (menuModelList != null && menuModelList.size() > 0) {
                            ParamUtil.setMenuModelList(menuModelList);
                        }
                    }

                    if (jsonObject.has("notification")) {
                        String notifstr = jsonObject.getStringDef("notification");
                        AnnouncementModel announcementModel = JSON.parseObject(notifstr, AnnouncementModel.class);
                        ParamUtil.setAnnouncementModel(announcementModel);
                    }

                    if (jsonObject.has("game_announce_config")) {
                        String game_announce_config = jsonObject.getStringDef("game_announce_config");
                        // Only the first marquee entry is kept. A present but empty or
                        // unparsable-to-null list clears the marquee by storing null, whereas a
                        // missing key leaves the old value untouched.
                        List<MarqueeModel> marqueeModelList = JSON.parseArray(game_announce_config, MarqueeModel.class);
                        if(marqueeModelList != null && marqueeModelList.size()>0){
                            ParamUtil.setMarqueeModel(marqueeModelList.get(0));
                            SOLogUtil.d(TAG,"get marquee config");
                        }else{
                            ParamUtil.setMarqueeModel(null);
                        }
                    }

                    // The identity and binding flags are stored as the raw strings the server
                    // sent; nothing here interprets their values.
                    if(jsonObject.has("need_identity")){
                        ParamUtil.setNeedIdentity(jsonObject.getStringDef("need_identity"));
                    }

                    if(jsonObject.has("force_identity")){
                        ParamUtil.setForceIdentity(jsonObject.getStringDef("force_identity"));
                    }

                    if(jsonObject.has("identity_status")){
                        ParamUtil.setIdentityStatus(jsonObject.getStringDef("identity_status"));
                    }

                    if(jsonObject.has("needbind")){
                        ParamUtil.setNeedBind(jsonObject.getStringDef("needbind"));
                    }

                    if(jsonObject.has("show_identity")){
                        ParamUtil.setShowIdentity(jsonObject.getStringDef("show_identity"));
                    }

                    // The server's device_id is saved only when no device id is stored yet, so the
                    // first value received sticks for later calls.
                    if(TextUtils.isEmpty(SPUtil.getDeviceId()) && jsonObject.has("device_id")){
                        SPUtil.setDeviceId(mActivity,jsonObject.getStringDef("device_id"));
                    }

                    // The screenshot is wrapped in its own try so that a capture failure cannot
                    // skip the success callback below or be reported to the user as a server
                    // error.
                    try {
                        //注册登录后截图输出到本地
                        XiPuUtil.screenCapture(XiPuUtil.mActivity, username, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onSuccess();
                    }
                } catch (Exception e) {
                    // Any exception in onSuccess ends here. An SOServertReturnErrorException has
                    // its message shown as is. Any other type shows the generic server-error
                    // string followed by the exception message in parentheses, for example
                    // "<xp_tip_server_error>(…)". In both cases onFailure follows.
                    SOLogUtil.e(TAG, e.toString());
                    if (e instanceof SOServertReturnErrorException) {
                        SOToastUtil.showShort(e.getMessage());
                    } else {
                        SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                                "xp_tip_server_error")) + "(" + e.getMessage() + ")");
                    }
                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                // Transport failures and error codes from the HTTP layer take the same path as a
                // parse failure: a server-error toast carrying the exception message, then
                // onFailure when a callback was given.
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                        "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                        "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                // Runs after the success or error hooks, so both the progress dialog and the
                // disabled view are restored whichever way the request ended.
                DialogUtil.getInstance().dismissProgressDialog();
                view.setEnabled(true);
            }
        });
    }

    /**
     * 账号登录接口
     *
     * @param activity
     * @param username
     * @param password
     * @param view
     * @param xiPuNetWorkCallback
     */
    public void loginNetWork(final Activity activity, final String username, final String password, final View view, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Account login. Unlike registration it does no network or empty-field checks, and the
        // view is optional: a null view is neither disabled nor re-enabled.
        if (view != null) {
            view.setEnabled(false);
        }

        DialogUtil.getInstance().showProgressDialog(activity, false, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(ParamUtil.getCommonParams(activity));
        paramsMap.put("app_id", ParamUtil.getAppID());
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        SORequestParams params = new SORequestParams(XiPuConfigInfo.LOGIN_URL, paramsMap);

        SOHttpConnection.post(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {
            UserModel userModel;

            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(XiPuUtil.TAG, result);
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    // Unlike doRegisterAccount, an empty result skips the parsing block but still
                    // falls through to onSuccess, so a login reply with no fields is reported to
                    // the caller as success.
                    if (datas.length != 0) {
                        XPJSONObject jsonObject = new XPJSONObject(datas[1]);
                        String userstr = jsonObject.getStringDef("userentity");
                        userModel = JSON.parseObject(userstr, UserModel.class);
                        if (userModel != null) {
                            userModel.setUsername(username);
                            userModel.setPassword(password);
                            ParamUtil.setUserModel(userModel);
                            ParamUtil.saveUserEntityList(XiPuUtil.mActivity);
                        }

                        if (jsonObject.has("center")) {
                            String centerstr = jsonObject.getStringDef("center");
                            List<BallMenuModel> menuModelList = JSON.parseArray(centerstr, BallMenuModel.class);
                            if (menuModelList != null && menuModelList.size() > 0) {
                                ParamUtil.setMenuModelList(menuModelList);
                            }
                        }

                        if (jsonObject.has("notification")) {
                            String notifstr = jsonObject.getStringDef("notification");
                            AnnouncementModel announcementModel = JSON.parseObject(notifstr, AnnouncementModel.class);
                            ParamUtil.setAnnouncementModel(announcementModel);
                        }

                        // Login and token login also read the vip_certification section, which
                        // registration does not. queryPayOrder later reads this model to decide
                        // whether to show the certification dialog.
                        if (jsonObject.has("vip_certification")) {
                            String notifstr = jsonObject.getStringDef("vip_certification");
                            VipcertificationModel vipcertificationModel = JSON.parseObject(notifstr, VipcertificationModel.class);
                            ParamUtil.setVipcertificationModel(vipcertificationModel);
                        }

                        if (jsonObject.has("game_announce_config")) {
                            String game_announce_config = jsonObject.getStringDef("game_announce_config");
                            List<MarqueeModel> marqueeModelList = JSON.parseArray(game_announce_config, MarqueeModel.class);
                            if(marqueeModelList != null && marqueeModelList.size()>0){
                                ParamUtil.setMarqueeModel(marqueeModelList.get(0));
                                SOLogUtil.d(TAG,"get marquee config");
                            }else{
                                ParamUtil.setMarqueeModel(null);
                            }
                        }

                        if(jsonObject.has("need_identity")){
                            ParamUtil.setNeedIdentity(jsonObject.getStringDef("need_identity"));
                        }

                        if(jsonObject.has("force_identity")){
                            ParamUtil.setForceIdentity(jsonObject.getStringDef("force_identity"));
                        }

                        if(jsonObject.has("identity_status")){
                            ParamUtil.setIdentityStatus(jsonObject.getStringDef("identity_status"));
                        }

                        if(jsonObject.has("needbind")){
                            ParamUtil.setNeedBind(jsonObject.getStringDef("needbind"));
                        }

                        if(jsonObject.has("show_identity")){
                            ParamUtil.setShowIdentity(jsonObject.getStringDef("show_identity"));
                        }

                        if(TextUtils.isEmpty(SPUtil.getDeviceId()) && jsonObject.has("device_id")){
                            SPUtil.setDeviceId(activity,jsonObject.getStringDef("device_id"));
                        }
                    }

                    // onSuccess is reached only when nothing in the parsing block threw, since any
                    // exception jumps to the catch, which calls onFailure instead.
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onSuccess();
                    }
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.toString());
                    if (e instanceof SOServertReturnErrorException) {
                        SOToastUtil.showShort(e.getMessage());
                    } else {
                        SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                                "xp_tip_server_error")) + "(" + e.getMessage() + ")");
                    }
                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                        "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                        "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                // The dialog is always dismissed here, and the view is re-enabled only if one was
                // supplied.
                DialogUtil.getInstance().dismissProgressDialog();
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        });
    }

    /**
     * token 登录接口
     *
     * @param activity
     * @param lastAccount
     * @param xiPuNetWorkCallback
     */
    public void tokenLogin(final Activity activity, final UserModel lastAccount, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Logs in again with a previously saved account's access token; lastAccount must be
        // non-null because its token is read unconditionally. No view is involved, so only the
        // progress dialog wraps the request.
        DialogUtil.getInstance().showProgressDialog(activity, false, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(ParamUtil.getCommonParams(activity));
        paramsMap.put("app_id", ParamUtil.getAppID());
        // Only the access token identifies the user. Username and password are not sent and are
        // copied from lastAccount onto the returned model instead.
        paramsMap.put("accesstoken", lastAccount.getAccessToken());
        SORequestParams params = new SORequestParams(XiPuConfigInfo.TOKEN_LOGIN_URL, paramsMap);
        SOHttpConnection.get(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {
            UserModel userModel;

            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(XiPuUtil.TAG, result);
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    if (datas.length != 0) {
                        XPJSONObject jsonObject = new XPJSONObject(datas[1]);
                        String userstr = jsonObject.getStringDef("userentity");
                        userModel = JSON.parseObject(userstr, UserModel.class);
                        if (userModel != null) {
                            userModel.setUsername(lastAccount.getUsername());
                            // The saved password is copied only when lastAccount has a non-empty
                            // one. Otherwise the model keeps whatever password field the server's
                            // userentity carried, if any.
                            if (!TextUtils.isEmpty(lastAccount.getPassword())) {
                                userModel.setPassword(lastAccount.getPassword());
                            }
                            ParamUtil.setUserModel(userModel);
                            ParamUtil.saveUserEntityList(XiPuUtil.mActivity);
                        }

                        if (jsonObject.has("center")) {
                            String centerstr = jsonObject.getStringDef("center");
                            List<BallMenuModel> menuModelList = JSON.parseArray(centerstr, BallMenuModel.class);
                            if (menuModelList != null && menuModelList.size() > 0) {
                                ParamUtil.setMenuModelList(menuModelList);
                            }
                        }

                        if (jsonObject.has("notification")) {
                            String notifstr = jsonObject.getStringDef("notification");
                            AnnouncementModel announcementModel = JSON.parseObject(notifstr, AnnouncementModel.class);
                            ParamUtil.setAnnouncementModel(announcementModel);
                        }

                        if (jsonObject.has("game_announce_config")) {
                            String game_announce_config = jsonObject.getStringDef("game_announce_config");
                            List<MarqueeModel> marqueeModelList = JSON.parseArray(game_announce_config, MarqueeModel.class);
                            if(marqueeModelList != null && marqueeModelList.size()>0){
                                ParamUtil.setMarqueeModel(marqueeModelList.get(0));
                                SOLogUtil.d(TAG,"get marquee config");
                            }else{
                                ParamUtil.setMarqueeModel(null);
                            }
                        }

                        if (jsonObject.has("vip_certification")) {
                            String notifstr = jsonObject.getStringDef("vip_certification");
                            VipcertificationModel vipcertificationModel = JSON.parseObject(notifstr, VipcertificationModel.class);
                            ParamUtil.setVipcertificationModel(vipcertificationModel);
                        }

                        if(jsonObject.has("need_identity")){
                            ParamUtil.setNeedIdentity(jsonObject.getStringDef("need_identity"));
                        }

                        if(jsonObject.has("force_identity")){
                            ParamUtil.setForceIdentity(jsonObject.getStringDef("force_identity"));
                        }

                        if(jsonObject.has("identity_status")){
                            ParamUtil.setIdentityStatus(jsonObject.getStringDef("identity_status"));
                        }

                        if(jsonObject.has("needbind")){
                            ParamUtil.setNeedBind(jsonObject.getStringDef("needbind"));
                        }

                        if(jsonObject.has("show_identity")){
                            ParamUtil.setShowIdentity(jsonObject.getStringDef("show_identity"));
                        }

                        if(TextUtils.isEmpty(SPUtil.getDeviceId()) && jsonObject.has("device_id")){
                            SPUtil.setDeviceId(activity,jsonObject.getStringDef("device_id"));
                        }
                    }

                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onSuccess();
                    }
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.toString());
                    if (e instanceof SOServertReturnErrorException) {
                        SOToastUtil.showShort(e.getMessage());
                    } else {
                        SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                                "xp_tip_server_error")) + "(" + e.getMessage() + ")");
                    }
                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                        "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                        "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                // Only the dialog is restored here because this flow never disabled a view.
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * 快捷登录(手机登录)接口
     *
     * @param mActivity
     * @param phone
     * @param code
     * @param xiPuNetWorkCallback
     */
    public void doPhoneLogin(final Activity mActivity, final String phone, final String code, final boolean isSelected, final View view, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Checks run in order: network, phone, code, then the agreement checkbox state passed as
        // isSelected. Any failure toasts and returns before any UI state changes.
        if (!SONetworkUtil.isNetworkAvailable(mActivity)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_network")));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_phone_empty")));
            return;
        } else if (TextUtils.isEmpty(code)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_code_empty")));
            return;
        } else if (!isSelected) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_agree_protocol")));
            return;
        }

        view.setEnabled(false);

        // Passes true as the second argument where the password-based flows pass false.
        DialogUtil.getInstance().showProgressDialog(mActivity, true, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(ParamUtil.getCommonParams(mActivity));
        paramsMap.put("app_id", ParamUtil.getAppID());
        paramsMap.put("verify_code", code);
        paramsMap.put("phone", phone.trim());
        SORequestParams params = new SORequestParams(XiPuConfigInfo.LOGINPHONE_URL, paramsMap);

        SOHttpConnection.get(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    SOLogUtil.d(TAG, datas.toString());
                    if (datas.length == 0) {
                        return;
                    }

                    XPJSONObject jsonObject = new XPJSONObject(datas[1]);

                    String userstr = jsonObject.getStringDef("userentity");
                    UserModel userModel = JSON.parseObject(userstr, UserModel.class);
                    if (userModel != null) {
                        // A phone login stores the phone number as the account's username and sets
                        // no password on the model.
                        userModel.setUsername(phone);
                        ParamUtil.setUserModel(userModel);
                        ParamUtil.saveUserEntityList(mActivity);
                    }

                    if (jsonObject.has("center")) {
                        String centerstr = jsonObject.getStringDef("center");
                        List<BallMenuModel> menuModelList = JSON.parseArray(centerstr, BallMenuModel.class);
                        if (menuModelList != null && menuModelList.size() > 0) {
                            ParamUtil.setMenuModelList(menuModelList);
                        }
                    }

                    if (jsonObject.has("notification")) {
                        String notifstr = jsonObject.getStringDef("notification");
                        AnnouncementModel announcementModel = JSON.parseObject(notifstr, AnnouncementModel.class);
                        ParamUtil.setAnnouncementModel(announcementModel);
                    }

                    if (jsonObject.has("vip_certification")) {
                        String notifstr = jsonObject.getStringDef("vip_certification");
                        VipcertificationModel vipcertificationModel = JSON.parseObject(notifstr, VipcertificationModel.class);
                        ParamUtil.setVipcertificationModel(vipcertificationModel);
                    }

                    if (jsonObject.has("game_announce_config")) {
                        String game_announce_config = jsonObject.getStringDef("game_announce_config");
                        List<MarqueeModel> marqueeModelList = JSON.parseArray(game_announce_config, MarqueeModel.class);
                        if(marqueeModelList != null && marqueeModelList.size()>0){
                            ParamUtil.setMarqueeModel(marqueeModelList.get(0));
                            Log.d(XiPuUtil.TAG,"get marquee config");
                        }else{
                            ParamUtil.setMarqueeModel(null);
                        }
                    }

                    if(jsonObject.has("need_identity")){
                        ParamUtil.setNeedIdentity(jsonObject.getStringDef("need_identity"));
                    }

                    if(jsonObject.has("force_identity")){
                        ParamUtil.setForceIdentity(jsonObject.getStringDef("force_identity"));
                    }

                    if(jsonObject.has("identity_status")){
                        ParamUtil.setIdentityStatus(jsonObject.getStringDef("identity_status"));
                    }

                    if(jsonObject.has("needbind")){
                        ParamUtil.setNeedBind(jsonObject.getStringDef("needbind"));
                    }

                    if(jsonObject.has("show_identity")){
                        ParamUtil.setShowIdentity(jsonObject.getStringDef("show_identity"));
                    }

                    if(TextUtils.isEmpty(SPUtil.getDeviceId()) && jsonObject.has("device_id")){
                        SPUtil.setDeviceId(XiPuUtil.mActivity,jsonObject.getStringDef("device_id"));
                    }

                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onSuccess();
                    }
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.toString());
                    if (e instanceof SOServertReturnErrorException) {
                        SOToastUtil.showShort(e.getMessage());
                    } else {
                        SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_server_error")) + "(" + e.getMessage() + ")");
                    }

                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
                view.setEnabled(true);
            }
        });

    }

    /**
     * 发送验证码
     *
     * @param mActivity
     * @param phone
     * @param xiPuNetWorkCallback
     */
    public void sendVerifyCode(final Activity mActivity, final String phone, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Validates before sending a verification code: network first, then an empty phone, then
        // SOCheckUtil.isMobileNO on the raw phone string. The trimmed phone is what gets sent.
        if (!SONetworkUtil.isNetworkAvailable(mActivity)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_network")));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_phone_empty")));
            return;
        } else if (!SOCheckUtil.isMobileNO(phone)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_phone_invalid")));
            return;
        }

        DialogUtil.getInstance().showProgressDialog(mActivity, true, 0);

        // This request sends only app_id, platform and the trimmed phone, without the common
        // parameter set the login calls include.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_id", ParamUtil.getAppID());
        paramsMap.put("platform", ParamUtil.getPlatform());
        paramsMap.put("phone", phone.trim());
        SORequestParams params = new SORequestParams(XiPuConfigInfo.SENDVERIFYCODE_URL, paramsMap);
        SOHttpConnection.get(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    SOLogUtil.d(TAG, datas.toString());
                    if (datas.length == 0) {
                        return;
                    }

                    // The caller hears success before the server's message at index 0 is toasted,
                    // so a caller that starts a countdown does so even if the toast fails.
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onSuccess();
                    }
                    SOToastUtil.showShort(datas[0]);
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.toString());
                    if (e instanceof SOServertReturnErrorException) {
                        SOToastUtil.showShort(e.getMessage());
                    } else {
                        SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_server_error")) + "(" + e.getMessage() + ")");
                    }
                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * 升级接口
     *
     * @param activity
     * @param handler
     */
    public void upgrade(final Activity activity, final Handler handler) {
        // Asks the server whether an update exists and reports the outcome to the handler only
        // through message codes, never through a callback object.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(ParamUtil.getCommonParams(activity));
        paramsMap.put("app_id", ParamUtil.getAppID());
        SORequestParams params = new SORequestParams(XiPuConfigInfo.UPGRADE_URL, paramsMap);
        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    if (datas.length == 0) {
                        return;
                    }

                    XPJSONObject jsonObject = new XPJSONObject(datas[1]);
                    String title = jsonObject.getStringDef("title");
                    String description = jsonObject.getStringDef("description");
                    String downloadUrl = jsonObject.getStringDef("downloadUrl");

                    UpgradeModel model = new UpgradeModel(title, description, downloadUrl);
                    // The decision rests solely on downloadUrl. A non-empty URL sends 4001 with
                    // the UpgradeModel in msg.obj. An empty one sends 4003 as an empty message.
                    // Any exception, HTTP error or code error sends 4002.
                    if (!TextUtils.isEmpty(model.getDownloadUrl())) {

                        Message msg = new Message();
                        msg.obj = model;
                        msg.what = 4001;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }

                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(4003);
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is reported to the handler with the same code as a transport
                    // failure, so the receiver cannot tell the two apart.
                    Log.e(XiPuUtil.TAG, e.getMessage());
                    if (handler != null) {
                        handler.sendEmptyMessage(4002);
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, "upgrade() onHttpError: " + ex.getMessage());
                if (handler != null) {
                    handler.sendEmptyMessage(4002);
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, "upgrade() onCodeError: " + cex.getMessage());
                if (handler != null) {
                    handler.sendEmptyMessage(4002);
                }
            }

            // Nothing to clean up here because this request shows no dialog and disables no view.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 支付下单接口
     *
     * @param activity
     * @param paramsMap
     */
    public synchronized void makePayOrder(final Activity activity, HashMap<String, String> paramsMap) {
        // Creates a payment order from a caller-built parameter map, which is used as is with no
        // common parameters added. The synchronized modifier only serializes the setup of the
        // request, since the callback runs after this method has returned.
        SOLogUtil.d(TAG, "makePayOrder()");
        DialogUtil.getInstance().showProgressDialog(activity, false, 0);
        SORequestParams params = new SORequestParams(XiPuConfigInfo.MAKE_ORDER_URL, paramsMap);
        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String[] data = SOJsonMapper.fromJson(result);
                    // The reply is dropped when there is no payload at index 1, when that payload
                    // is empty, or when it is the literal text "null". In those cases no browser
                    // page opens and no toast is shown.
                    if (data.length == 0 || TextUtils.isEmpty(data[1]) || "null".equals(data[1])) {
                        return;
                    }

                    XPJSONObject dataResult = new XPJSONObject(data[1]);
                    // The browser opens only when the reply carries out_trade_no. A payload
                    // without it ends silently after the dialog is dismissed.
                    if (dataResult.has("out_trade_no")) {
                        String out_trade_no = dataResult.getString("out_trade_no");

                        Intent i = new Intent(activity, BrowserActivity.class);
                        i.putExtra("out_trade_no", out_trade_no);
                        // The pay page URL comes from the config loaded by obtainConfig. If that
                        // never succeeded, the intent has no url extra.
                        if (ParamUtil.getConfigModel() != null) {
                            i.putExtra("url", ParamUtil.getConfigModel().getPay_url());
                        }
                        // HashMap is Serializable, so the original order parameters ride along in
                        // the intent for BrowserActivity to use.
                        i.putExtra("paramsMap", paramsMap);
                        activity.startActivity(i);
                    }
                } catch (Exception e) {
                    // Exceptions here are logged and toasted only when they have a message; no
                    // failure is reported back through XiPuUtil's callback from this method.
                    SOLogUtil.e(TAG, "makePayOrder() Exception : " + e.getMessage());
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        SOToastUtil.showShort(e.getMessage());
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, "makePayOrder() onHttpError() : " + ex.getMessage());
                SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                        "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, "makePayOrder() onCodeError() : " + cex.getMessage());
                SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                        "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
            }

            @Override
            public void onFinished() {
                SOLogUtil.d(TAG, "makePayOrder() onFinished()");
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * 支付结果查询接口
     *
     * @param outTradeNO
     */
    public synchronized void queryPayOrder(final String outTradeNO) {
        // Checks an order's payment state and reports it through XiPuUtil.getCallback(). Order
        // numbers already confirmed are kept in SPUtil, so a repeated query for the same number
        // returns at once without a request or any callback.
        SOLogUtil.d(TAG, "queryPayOrder");
        if (SPUtil.getSpXPOrder().contains(outTradeNO)) {
            SOLogUtil.d(TAG, "outTradeNO is already query");
            return;
        }

        DialogUtil.getInstance().showProgressDialog(XiPuUtil.mActivity, false, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        // The query sends only the current media type and the order number.
        paramsMap.put("media_type", ParamUtil.getCurrentMediaType());
        paramsMap.put("out_trade_no", outTradeNO);
        SORequestParams params = new SORequestParams(XiPuConfigInfo.QUERY_ORDER_URL, paramsMap);
        SOLogUtil.d(TAG, "params: " + params.getParamsStr());

        SOHttpConnection.get(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(TAG, "onSuccess() " + result);

                try {
                    String[] datas = SOJsonMapper.fromJson(result);

                    // There is no length check before reading index 1. A reply that cannot be read
                    // this way throws, and the catch then reports payFailure("").
                    JSONObject dataResult = new JSONObject(datas[1]);

                    if (dataResult.has("status")) {
                        // A numeric status of 2 or more counts as paid. For example status 2 calls
                        // paySuccess, status 1 calls payFailure(""), and a reply with no status
                        // key also calls payFailure("").
                        if (dataResult.getInt("status") >= 2) {
                            XiPuUtil.getCallback().paySuccess();
                            // Report inputs have defaults: is_report is true only when the reply
                            // holds is_report equal to 1, and report_amount stays 0 when the key
                            // is absent. These two values are then passed unchanged to every
                            // ad-report helper below.
                            boolean is_report = false;
                            if (dataResult.has("is_report")) {
                                is_report = dataResult.getInt("is_report") == 1;
                            }
                            long report_amount = 0;
                            if (dataResult.has("report_amount")) {
                                report_amount = dataResult.getLong("report_amount");
                            }
                            //广点通支付上报
                            GDTUtils.getInstance().gdtPayInfo(is_report, report_amount);
                            //今日头条支付上报
                            JRTTUtils.getInstance().jrttPayInfo(XiPuUtil.mActivity, outTradeNO, is_report, report_amount);
                            //UC上报接口
                            UCUtils.getInstance().ucPayInfo(XiPuUtil.mActivity ,outTradeNO, is_report, report_amount);
                            //快手SDK支付上报
                            KSUtils.getInstance().onPay(is_report, report_amount);
                            //百度支付上报
                            BaiDuUtils.getInstance().baiduPurchase(is_report,report_amount);
                            // The tuia report runs only when ParamUtil enables it; tuiaApi checks
                            // that itself.
                            tuiaApi(XiPuUtil.mActivity, "6");
                            // The order number is appended to the persisted list and saved. This
                            // is what makes the check at the top of queryPayOrder return early for
                            // the same order next time.
                            List<String> spXPOrder = SPUtil.getSpXPOrder();
                            if (!spXPOrder.contains(outTradeNO)) {
                                spXPOrder.add(outTradeNO);
                            }
                            SPUtil.setSpXPOrder(spXPOrder);

                            // The certification dialog shows only when a vip_certification model
                            // was received at login, is open, and has both a non-empty url and a
                            // non-empty image.
                            if (ParamUtil.getVipcertificationModel() != null && ParamUtil.getVipcertificationModel().isIs_open()
                                    && !TextUtils.isEmpty(ParamUtil.getVipcertificationModel().getUrl())
                                    && !TextUtils.isEmpty(ParamUtil.getVipcertificationModel().getImg())) {
                                DialogUtil.getInstance().showVipCertificationDialog(XiPuUtil.mActivity, ParamUtil.getVipcertificationModel().getImg(), new XiPuDialogCallback() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onConfirm(DialogInterface dialog) {
                                        // Confirming opens the model's URL with an ACTION_VIEW
                                        // intent. If no activity can handle it, the exception is
                                        // caught and a fixed toast is shown instead of crashing.
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(ParamUtil.getVipcertificationModel().getUrl());
                                            intent.setData(content_url);
                                            XiPuUtil.mActivity.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            SOToastUtil.showShort("请检查是否安装QQ");
                                        }
                                    }
                                });
                            }
                        } else {
                            // Unpaid status, a missing status key, an exception and both error
                            // hooks each report payFailure with an empty reason string.
                            XiPuUtil.getCallback().payFailure("");
                        }
                    } else {
                        XiPuUtil.getCallback().payFailure("");
                    }
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        SOToastUtil.showShort(e.getMessage());
                    }
                    XiPuUtil.getCallback().payFailure("");
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, "queryPayOrder() onHttpError() : " + ex.getMessage());
                SOToastUtil.showShort(XiPuUtil.mActivity.getString(XiPuUtil.selectFindRes(XiPuUtil.mActivity, "string",
                        "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
                XiPuUtil.getCallback().payFailure("");
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, "queryPayOrder() onCodeError() : " + cex.getMessage());
                SOToastUtil.showShort(XiPuUtil.mActivity.getString(XiPuUtil.selectFindRes(XiPuUtil.mActivity, "string",
                        "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
                XiPuUtil.getCallback().payFailure("");
            }

            @Override
            public void onFinished() {
                SOLogUtil.d(TAG, "queryPayOrder() onFinished()");
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * 推啊api
     *
     * @param activity
     * @param subType
     */
    public void tuiaApi(final Activity activity, String subType) {
        // Sends a conversion event to the tuia effect endpoint with the given subType, but only
        // when ParamUtil.isUseTuia() is true. Otherwise the method does nothing.
        if (ParamUtil.isUseTuia()) {
            HashMap<String, String> paramsMap = new HashMap<>();
            String tuiaID = SPUtil.getTuiaID(activity);
            paramsMap.put("a_oId", tuiaID);
            paramsMap.put("advertKey", ParamUtil.getTuiaAdvertKey());
            paramsMap.put("subType", subType);
            // When no tuia id is stored yet, the user agent and IP are added to the request.
            // Building a WebView requires the UI thread, so this branch must run there.
            if (TextUtils.isEmpty(tuiaID)) {
                String useragent = new WebView(activity).getSettings().getUserAgentString();
                paramsMap.put("ua", useragent);
                paramsMap.put("ip", ParamUtil.getIP());
            }
            // Unlike the backend calls, this reply is parsed directly as JSON rather than through
            // SOJsonMapper.
            SORequestParams params = new SORequestParams("https://activity.tuia.cn/log/effect/v2", paramsMap);

            SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        XPJSONObject dataResult = new XPJSONObject(result);
                        // The returned a_oId is saved only when record equals the exact string
                        // "0000000". That saved id is sent on later calls, which then skip the ua
                        // and ip fields.
                        if (dataResult.has("record") && "0000000".equals(dataResult.getString("record"))) {
                            if (dataResult.has("a_oId")) {
                                SPUtil.setTuiaID(activity, dataResult.getString("a_oId"));
                            }
                        }
                    } catch (Exception e) {
                        SOLogUtil.e(TAG, "tuiaApi() Exception : " + e.getMessage());
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            SOToastUtil.showShort(e.getMessage());
                        }
                    }

                }

                @Override
                public void onHttpError(Throwable ex, boolean isOnCallback) {
                    SOLogUtil.e(TAG, "tuiaApi() onHttpError : " + ex.getMessage());
                    SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                            "xp_tip_server_error")) + "(" + ex.getMessage() + ")");

                }

                @Override
                public void onCodeError(SOCallBack.CodeErrorException cex) {
                    SOLogUtil.e(TAG, "tuiaApi() onCodeError : " + cex.getMessage());
                    SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string",
                            "xp_tip_server_error")) + "(" + cex.getMessage() + ")");

                }

                @Override
                public void onFinished() {
                    // Dismisses the shared progress dialog even though tuiaApi itself does not
                    // show one.
                    DialogUtil.getInstance().dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 头条上报接口
     *
     * @param activity
     * @param paramsMap
     * @param report_url
     */
    public void reportJrtt(Activity activity, HashMap<String, String> paramsMap, String report_url) {
        SORequestParams params = new SORequestParams(report_url, paramsMap);
        // The label is only for log lines: it is "register" when report_url equals the register
        // log URL exactly, and "pay" for any other URL.
        final String s = report_url.equals("http://report.example/jrtt/jrtt_register_log.php") ? "register" : "pay";
        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(TAG, "reportJrtt() " + s + " onSuccess");
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, "reportJrtt() " + s + " onHttpError(" + ex.getMessage() + ")");
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, "reportJrtt() " + s + " onCodeError(" + cex.getMessage() + ")");
            }

            @Override
            public void onFinished() {
                // The report helpers below also dismiss the shared dialog in onFinished without
                // showing one themselves.
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * 广点通注册上报接口
     *
     * @param activity
     * @param paramsMap
     */
    public void reportGDT(Activity activity, HashMap<String, String> paramsMap){
        // Register report with a fixed URL. Results are only logged; the caller gets no callback.
        SORequestParams params = new SORequestParams("http://rd.adreport.example/gdt/gdt_register_log.php", paramsMap);
        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(TAG, "reportGDT() register onSuccess");
            }
            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, "reportGDT() register onHttpError(" + ex.getMessage() + ")");

            }
            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, "reportGDT() register onCodeError(" + cex.getMessage() + ")");

            }
            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * UC广告支付上报接口
     *
     * @param activity
     * @param paramsMap
     */
    public void reportUC(Activity activity, HashMap<String, String> paramsMap){
        // Payment report with a fixed URL. As with the other report helpers, outcomes are only
        // logged.
        SORequestParams params = new SORequestParams("http://rd.adreport.example/uc/uc_trade_log.php", paramsMap);

        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(TAG, "reportUC() pay onSuccess");
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.e(TAG, "reportUC() pay onHttpError(" + ex.getMessage() + ")");
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.e(TAG, "reportUC() pay onCodeError(" + cex.getMessage() + ")");
            }

            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * 请求获取随机账号接口
     * @param activity
     */
    public void createRandomAccount(final Activity activity, final XiPuRandomAccountCallback randomAccountCallback) {
        // Asks the server to generate a username and password pair. Only the network is checked
        // first. randomAccountCallback is called without a null check, so callers must supply one.
        if (!SONetworkUtil.isNetworkAvailable(activity)) {
            SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_tip_network")));
            return;
        }

        DialogUtil.getInstance().showProgressDialog(activity, false, 0);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(ParamUtil.getCommonParams(activity));
        paramsMap.put("app_id", ParamUtil.getAppID());

        SORequestParams params = new SORequestParams(XiPuConfigInfo.CREATE_RANDOM_ACCOUNT, paramsMap);
        SOHttpConnection.get(activity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    JSONObject dataResult = new JSONObject(datas[1]);
                    SOLogUtil.d(XiPuUtil.TAG, "随机账号:" + dataResult.optString("username"));
                    // onSuccess fires only when both username and password keys exist. If either
                    // is missing, neither onSuccess nor onFailed is called, and the caller sees
                    // only the dialog closing.
                    if (dataResult.has("username") && dataResult.has("password")) {
                        String userName = TextUtils.isEmpty(dataResult.get("username").toString())? "" : dataResult.get("username").toString();
                        String password = TextUtils.isEmpty(dataResult.get("password").toString())? "" : dataResult.get("password").toString();
                        randomAccountCallback.onSuccess(userName, password);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SOLogUtil.e(TAG, "createRandomAccount() Exception: " + e.getMessage());
                    if(e instanceof SOServertReturnErrorException){
                        SOToastUtil.showShort(e.getMessage());
                    }else {
                        SOToastUtil.showShort(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_tip_server_error")));
                    }
                    // Failures pass the raw exception message, which may be null, to onFailed
                    // after the toast.
                    randomAccountCallback.onFailed(e.getMessage());
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort("createRandomAccount onHttpError: " + ex.getMessage());
                randomAccountCallback.onFailed(ex.getMessage());
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort("createRandomAccount onCodeError: " + cex.getMessage());
                randomAccountCallback.onFailed(cex.getMessage());
            }

            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * 忘记密码，重置密码接口
     *
     * @param mActivity
     * @param v
     * @param xiPuNetWorkCallback
     */
    public void forgetForSetNewPwd(final Activity mActivity, final View v, final String phone, final String code, final String password, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Resets a password using phone, verification code and the new password. Checks run in
        // order: network, phone, code, then password, before anything is sent.
        if (!SONetworkUtil.isNetworkAvailable(mActivity)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_network")));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_phone_empty")));
            return;
        } else if (TextUtils.isEmpty(code)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_code_empty")));
            return;
        } else if (TextUtils.isEmpty(password)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_password_empty")));
            return;
        }

        v.setEnabled(false);

        DialogUtil.getInstance().showProgressDialog(mActivity, false, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.putAll(ParamUtil.getCommonParams(mActivity));
        paramsMap.put("app_id", ParamUtil.getAppID());
        paramsMap.put("verify_code", code);
        paramsMap.put("phone", phone.trim());
        // The new password goes under the newpwd key. The rest mirrors the phone-login parameters.
        paramsMap.put("newpwd",password);//新密码
        SORequestParams params = new SORequestParams(XiPuConfigInfo.FORGET_PWD_URL, paramsMap);

        SOHttpConnection.post(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    // The reply is read twice: fromJson supplies the message at index 0, and a
                    // plain JSONObject supplies errcode. Success requires errcode 0; any other
                    // code ends quietly without either callback.
                    JSONObject jsonObject = new JSONObject(result);
                    SOLogUtil.e(XiPuUtil.TAG, jsonObject.toString());
                    //执行成功
                    if (jsonObject.getInt("errcode") == 0) {
                        // As in registration, the screenshot gets its own try so a capture failure
                        // cannot block the toast or onSuccess.
                        try {
                            //重置密码后截图输出到本地
                            XiPuUtil.screenCapture(XiPuUtil.mActivity, phone, password);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The server's message at index 0 is shown only on the errcode 0 path.
                        SOToastUtil.showShort(datas[0]);
                        if (xiPuNetWorkCallback != null) {
                            xiPuNetWorkCallback.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.toString());
                    if (e instanceof SOServertReturnErrorException) {
                        SOToastUtil.showShort(e.getMessage());
                    } else {
                        SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                                "xp_tip_server_error")) + "(" + e.getMessage() + ")");
                    }

                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                        "xp_tip_server_error")) + "(" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                        "xp_tip_server_error")) + "(" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
                v.setEnabled(true);
            }
        });
    }

    /**
     * 绑定手机接口
     *
     * @param mActivity
     * @param v
     * @param xiPuNetWorkCallback
     */
    public void bindPhone(final Activity mActivity, final View v, final String phone, final String code, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Binds a phone number to the logged-in account, identified by ParamUtil's access token.
        // It checks network, phone and code in that order. A null view is allowed.
        if (!SONetworkUtil.isNetworkAvailable(mActivity)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_network")));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_bind_phone_empty")));
            return;
        } else if (TextUtils.isEmpty(code)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_bind_phone_code_empty")));
            return;
        }

        if(v != null){
            v.setEnabled(false);
        }

        DialogUtil.getInstance().showProgressDialog(mActivity, false, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        // No common parameters are added; app_id, platform, token, trimmed phone and code make up
        // the whole request.
        paramsMap.put("app_id", ParamUtil.getAppID());
        paramsMap.put("platform", ParamUtil.getPlatform());
        paramsMap.put("accesstoken",ParamUtil.getAccessToken());
        paramsMap.put("phone", phone.trim());
        paramsMap.put("verify_code", code);

        SORequestParams params = new SORequestParams(XiPuConfigInfo.BINDPHONE_URL, paramsMap);

        SOHttpConnection.get(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(TAG, result);
                try {
                    String[] datas = SOJsonMapper.fromJson(result);
                    if (datas.length == 0) {
                        return;
                    }
                    SOToastUtil.showShort(datas[0]);
                    // The current user model gets the phone as entered, not trimmed, and the
                    // account list is saved again. If no user model is set, this throws and the
                    // catch reports failure even though the server accepted the bind.
                    ParamUtil.getUserModel().setPhone(phone);
                    ParamUtil.saveUserEntityList(XiPuUtil.mActivity);
                    // Clears the stored "do not remind to bind phone" flag for this username now
                    // that a phone is bound.
                    SPUtil.removeNotRemindBindPhone(mActivity, ParamUtil.getUserModel().getUsername());
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onSuccess();
                    }
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.toString());
                    if(e instanceof SOServertReturnErrorException){
                        SOToastUtil.showShort(e.getMessage());
                    }else {
                        SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                                "xp_tip_server_error")));
                    }
                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort("bindPhone() onHttpError: (" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort("bindPhone() onCodeError: (" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
                if(v != null){
                    v.setEnabled(true);
                }
            }
        });
    }

    /**
     * 提交实名认证接口
     *
     * @param mActivity
     * @param v
     * @param xiPuNetWorkCallback
     */
    public void bindIdentity(final Activity mActivity, final View v, final String userName, final String identityNum, final XiPuNetWorkCallback xiPuNetWorkCallback) {
        // Submits a real name and identity number for the current access token. Network, name and
        // number are checked in that order, and the hint strings double as the empty-field
        // messages.
        if (!SONetworkUtil.isNetworkAvailable(mActivity)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_network")));
            return;
        } else if (TextUtils.isEmpty(userName)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_hint_name")));
            return;
        } else if (TextUtils.isEmpty(identityNum)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_hint_identity_card")));
            return;
        }

        if(v != null){
            v.setEnabled(false);
        }

        DialogUtil.getInstance().showProgressDialog(mActivity, false, 0);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_id", ParamUtil.getAppID());
        paramsMap.put("platform", ParamUtil.getPlatform());
        paramsMap.put("accesstoken",ParamUtil.getAccessToken());
        paramsMap.put("real_name", userName);
        paramsMap.put("identity_no", identityNum);

        SORequestParams params = new SORequestParams(XiPuConfigInfo.BINDIDENTITY, paramsMap);

        SOHttpConnection.get(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(TAG, "bindIdentity() onSuccess: " + result);
                try {
                    // Success needs a non-empty array and index 2 equal to "0". Then
                    // identity_status from the payload is stored, the message at index 0 is
                    // toasted and onSuccess runs. Any other state returns without either callback.
                    String[] datas = SOJsonMapper.fromJson(result);

                    // 成功返回state为0
                    if(datas.length != 0 && "0".equals(datas[2])){
                        XPJSONObject jsonObject = new XPJSONObject(datas[1]);
                        ParamUtil.setIdentityStatus(jsonObject.getStringDef("identity_status"));
                        SOToastUtil.showShort(datas[0]);

                        if (xiPuNetWorkCallback != null) {
                            xiPuNetWorkCallback.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    SOLogUtil.e(TAG, e.toString());
                    if(e instanceof SOServertReturnErrorException){
                        SOToastUtil.showShort(e.getMessage());
                    }else {
                        SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string",
                                "xp_tip_server_error")) + "(" + e.getMessage() + ")");
                    }
                    e.printStackTrace();
                    if (xiPuNetWorkCallback != null) {
                        xiPuNetWorkCallback.onFailure();
                    }
                }
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOToastUtil.showShort("bindIdentity() onHttpError: (" + ex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOToastUtil.showShort("bindIdentity() onCodeError: (" + cex.getMessage() + ")");
                if (xiPuNetWorkCallback != null) {
                    xiPuNetWorkCallback.onFailure();
                }
            }

            @Override
            public void onFinished() {
                DialogUtil.getInstance().dismissProgressDialog();
                if(v != null){
                    v.setEnabled(true);
                }
            }
        });
    }

    /**
     * 获取推送服务id，上报到服务端
     * @param mActivity
     * @param registrationID
     */
    public void reportJPushRid(final Activity mActivity,String registrationID){
        // Sends a push registration id together with the common parameters and access token. The
        // outcome is only logged, and no dialog or callback is involved.
        HashMap<String, String> paramsMap = ParamUtil.getCommonParams(mActivity);
        paramsMap.put("app_id", ParamUtil.getAppID());
        paramsMap.put("accesstoken",ParamUtil.getAccessToken());
        paramsMap.put("rid", registrationID);
        SORequestParams params = new SORequestParams(XiPuConfigInfo.JPUSH_RID, paramsMap);
        SOHttpConnection.get(XiPuUtil.mActivity, params, new SOCallBack.SOCommonCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                SOLogUtil.d(TAG, "reportJPushRid() onSuccess: " + result);
            }

            @Override
            public void onHttpError(Throwable ex, boolean isOnCallback) {
                SOLogUtil.d(TAG, "reportJPushRid() onHttpError: (" + ex.getMessage() + ")");
            }

            @Override
            public void onCodeError(SOCallBack.CodeErrorException cex) {
                SOLogUtil.d(TAG, "reportJPushRid() onCodeError: (" + cex.getMessage() + ")");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 根据图片网络地址得到Bitmap对象
     * @param url    图片网络地址
     * @return Bitmap
     */
    public Bitmap getHttpBitmap(String url){
        // Downloads an image synchronously and decodes it. It blocks the calling thread for the
        // whole transfer and must run off Android's main thread, where network calls are refused.
        URL myFileURL;
        Bitmap bitmap=null;
        HttpURLConnection conn =null;
        InputStream is =null;
        try {
            myFileURL = new URL(url);
            //获得连接
            if(url.contains("http")){
                // Any URL containing "http" takes this branch. A URL containing neither scheme
                // leaves conn null, the next line throws, and the method returns null.
                conn=(HttpURLConnection)myFileURL.openConnection();
            }else if (url.contains("https")){
                conn=(HttpsURLConnection)myFileURL.openConnection();
            }
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, at 6000 ms, and caching is turned off, so every
            // call fetches fresh bytes.
            conn.setConnectTimeout(6000);//设置超时时间为6000毫秒
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存本地
            //连接设置获得数据流
            is =conn.getInputStream();
            // 从InputStream变为ByteArrayOutputStream 然后转化为byte
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf =new byte[1024];
            int len = 0;
            // Copies the body in 1024-byte chunks until read returns -1, so the whole image is
            // held in memory before decoding.
            while ((len = is.read(buf))!=-1){
                bos.write(buf,0,len);
            }
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so a
            // non-image body also yields null without an exception.
            byte[] pics =bos.toByteArray();
            bos.close();
            //解析流
            bitmap = BitmapFactory.decodeByteArray(pics,0,pics.length);
        } catch (Exception e) {
            // Malformed URLs, I/O errors and null-connection failures all end here. They are only
            // printed, and bitmap stays null.
            e.printStackTrace();
        } finally {
            // The stream and connection are closed in finally so they are released on both the
            // success and the failure path.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Returns the decoded image, or null when the download or decoding failed.
        return bitmap;
    }
}
