/*
 * Implements the shared body of the SDK entry point: startup, privacy consent, login, role and
 * payment reporting, and activity lifecycle hooks. Startup begins in welcome, which either fetches
 * policy config (answered in onCheckPolicy) or finishes consent at once and posts message 2000.
 * The handler callback onSDKInit then calls nextInit1, which after a three second Timer runs
 * upgrade; when onCheckUpdate sees check_update_normal, nextInit2 fetches config, starts the
 * request thread and queues activation. Login runs login, sdkLogin or showLoginView, then
 * onLoginSuccess, userCallBack and runDialog, and ends in loginCallBack, which hands a result map
 * to the game callback and starts the background jobs. Shared state is read from and written to
 * ParamUtil and SPUtil, while mActivity, mIsSDKInit, mIsSDKLogin and dialogList tie the steps of
 * this class together.
 */
package com.valtavo.msdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.applog.AppLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuHandlerCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.callback.XiPuPrivacyCallback;
import com.valtavo.msdk.callback.XiPuSDKCallback;
import com.valtavo.msdk.config.XiPuConfigInfo;
import com.valtavo.msdk.custom.dialog.XiPuAnnouncementDialog;
import com.valtavo.msdk.custom.dialog.XiPuBindPhoneDialog;
import com.valtavo.msdk.custom.dialog.XiPuIdentityDialog;
import com.valtavo.msdk.custom.dialog.XiPuImageNotifyDialog;
import com.valtavo.msdk.custom.dialog.XiPuWebNotifyDialog;
import com.valtavo.msdk.custom.json.XPJSONObject;
import com.valtavo.msdk.handler.XiPuHandler;
import com.valtavo.msdk.listener.XPSensorEventListener;
import com.valtavo.msdk.manager.invoke.jpush.JPUSHPkgConfig;
import com.valtavo.msdk.manager.marquee.XiPuMarqueeManager;
import com.valtavo.msdk.manager.menu.XiPuMenuManager;
import com.valtavo.msdk.manager.thread.XiPuThreadManager;
import com.valtavo.msdk.manager.thread.game.p.GameP;
import com.valtavo.msdk.manager.thread.heartbeat.p.XiPuSDKHBP;
import com.valtavo.msdk.manager.thread.queue.p.XiPuSDKP;
import com.valtavo.msdk.model.AnnouncementModel;
import com.valtavo.msdk.model.AntiAddictionModel;
import com.valtavo.msdk.model.AuthenticationModel;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.RequestModel;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.model.UpgradeModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.permission.PermissionsChecker;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.msdk.ui.ForumWebActivity;
import com.valtavo.msdk.ui.PrivacyPolicyActivity;
import com.valtavo.msdk.ui.WelcomeActivity;
import com.valtavo.msdk.util.ActivityUtils;
import com.valtavo.msdk.util.BaiDuUtils;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.GDTUtils;
import com.valtavo.msdk.util.JRTTUtils;
import com.valtavo.msdk.util.KSUtils;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.RoleAuthUtils;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.ShareUtils;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.TuiaUtils;
import com.valtavo.msdk.util.UCUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.log.SOLogUtil;
import com.valtavo.startobj.util.string.SOStringUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;
import com.valtavo.ttad.callback.TTAdRewardedAdCallback;
import com.valtavo.ttad.manager.TTAdManagerHolder;
import com.valtavo.ttad.utils.TTAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Abstract base for the IXiPuSDK logic. Many entry points are synchronized on the instance, so two
 * synchronized calls never run inside this object at the same time. The callbacks inside sdkLogin,
 * runDialog and showAnnouncement, and the lifecycle hooks, are not synchronized.
 */
abstract class BXiPuSDK implements IXiPuSDK {

    private static final String TAG = BXiPuSDK.class.getName();

    /**
     * Static, so the callback passed to init is shared by every instance of this class.
     * onExitAntiAddiction and onSDKExit call exit on it directly, so init must have stored a
     * callback before either can run.
     */
    private static XiPuSDKCallback mCallback;
    /**
     * Activity used for dialogs and activity launches. It is set by init and again by welcome, and
     * it is reset to null in onDestroy.
     */
    private Activity mActivity;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Static list that holds the permissions found missing by the most recent isUnCheckPermissions
     * call. It is cleared at the start of each check and then refilled.
     */
    private static List<String> mUnPermissionsList = new ArrayList<>();
    // 标记是否初始化
    private boolean mIsSDKInit;
    // 标记是否调用SDK Login方法
    private boolean mIsSDKLogin;

    /**
     * Screen positions for the floating views, passed as location to showBallMenu and to
     * XiPuMenuManager.showGameView. loginCallBack uses RIGHT_TOP_CENTER (106) for the game view.
     */
    public static final int LEFT_TOP = 100; // 左上方
    public static final int LEFT_CENTER = 101; // 左中
    public static final int LEFT_BOTTOM = 102; // 左下方
    public static final int RIGHT_TOP = 103; // 右上方
    public static final int RIGHT_CENTER = 104; // 右中
    public static final int RIGHT_BOTTOM = 105; // 右下方
    public static final int RIGHT_TOP_CENTER = 106; // 右上中间

    /**
     * Queue of post-login dialogs. userCallBack fills it, and runDialog takes one entry from the
     * front on each call until the queue is empty.
     */
    private ArrayList<XiPuConfigInfo.USERCALLBACK_TYPE> dialogList = new ArrayList<>();


    /**
     * SDK handler
     */
    private XiPuHandler mXiPuHandler = new XiPuHandler(new XiPuHandlerCallback() {
        // Runs nextInit1 with the current activity. Any exception is printed and swallowed so that
        // a failed init step does not propagate out of the handler callback.
        @Override
        public void onSDKInit() {

            try {
                nextInit1(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCheckPolicy(boolean isSuccess) {
            SOLogUtil.d(TAG, "onCheckPolicy " + isSuccess);
            // On a successful policy fetch, the server flag is_show == 1 decides the branch. When
            // it is 1, the flag, the policy title and the policy url are stored in preferences
            // (xp_policy_title, xp_policy_url) before PrivacyPolicyActivity starts. Any other
            // value finishes startup here without showing the policy.
            if (isSuccess) {
                boolean isShowPolicy = ParamUtil.getPolicyModel().getIs_show() == 1;
                SOLogUtil.d(XiPuUtil.TAG, "show policy = " + isShowPolicy);
                SPUtil.setIsShowPolicy(mActivity, isShowPolicy);
                if (isShowPolicy) {
                    SPUtil.getInstance().put("xp_policy_title", ParamUtil.getPolicyModel().getTitle());
                    SPUtil.getInstance().put("xp_policy_url", ParamUtil.getPolicyModel().getUrl());
                    mActivity.startActivity(new Intent(mActivity, PrivacyPolicyActivity.class));
                } else {
                    // 启动媒体SDK激活
                    ParamUtil.agreeMediaPrivacy();
                    // Does the same finishing steps as the no-policy branch of welcome: media
                    // consent and activation, third-party init, the privacy callback, message 2000
                    // and, if enabled, the splash screen. The order differs slightly, because here
                    // onAgreePrivacy runs before the splash starts, while welcome starts the
                    // splash first.
                    ParamUtil.activateMediaSDK(mActivity);
                    // 初始化三方SDK
                    ParamUtil.initThirdSDK(mActivity);

                    // 用户同意隐私协议回调
                    if (null != ParamUtil.getXiPuPrivacyCallback()) {
                        ParamUtil.getXiPuPrivacyCallback().onAgreePrivacy();
                    }
                    if (mXiPuHandler != null) {
                        mXiPuHandler.sendEmptyMessage(2000);
                    }
                    if (ParamUtil.isUseSplash()) {
                        Intent intent = new Intent(mActivity, WelcomeActivity.class);
                        mActivity.startActivity(intent);
                    }
                }
            } else {
                // The policy fetch failed, so startup does not go on. Instead a check-policy
                // dialog is shown and is given the handler.
                DialogUtil.getInstance().showCheckPolicyDialog(mActivity, mXiPuHandler);
            }
        }

        // 检测版本更新信息
        @Override
        public void onCheckUpdate(String status, Object obj) {
            // Only check_update_normal moves startup on to nextInit2. The success and failure
            // statuses only show their dialogs, and they skip even that when the activity is null
            // or finishing. Any other status string is ignored.
            switch (status) {
                case "check_update_success":
                    // 获取版本更新信息成功
                    if (mActivity != null && !mActivity.isFinishing()) {
                        DialogUtil.getInstance().showUpgradeDialog(mActivity, (UpgradeModel) obj);
                    }
                    break;
                case "check_update_normal":
                    // 不需要更新
                    nextInit2();
                    break;
                case "check_update_failure":
                    // 获取版本更新信息失败
                    if (mActivity != null && !mActivity.isFinishing()) {
                        DialogUtil.getInstance().showCheckUpgradeDialog(mActivity, mXiPuHandler);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCheckConfig(boolean isSuccess) {
            // 判断Config是否获取成功，失败重新获取
            if (isSuccess) {
                DialogUtil.getInstance().dismissProgressDialog();
                if (mIsSDKLogin) {
                    mIsSDKLogin = false;
                    sdkLogin(mActivity);
                }
            } else {
                // 重新获取
                DialogUtil.getInstance().showProgressDialog(mActivity, false, 0L);
                // XiPuUtil.mActivity is assigned the same activity as mActivity in both init and
                // welcome.
                ParamUtil.obtainConfig(XiPuUtil.mActivity, mXiPuHandler);
            }
        }

        @Override
        public void onSDKActivate(boolean isActivate) {
            ParamUtil.setIsActivate(isActivate);
        }

        @Override
        public void onShowAntiAddiction() {
            // 防沉迷弹框弹出时间
            AntiAddictionModel antiAddictionModel = ParamUtil.getAntiAddictionModel();
            // The anti-addiction dialog appears only when four things hold: a model exists, its
            // alert text is non-empty, and mActivity is set and not finishing. The model's is_quit
            // value and the handler are passed to the dialog.
            if (antiAddictionModel != null) {
                if (!TextUtils.isEmpty(antiAddictionModel.getAlert_text())) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        DialogUtil.getInstance().showHeartbeatDialog(mActivity, antiAddictionModel.getAlert_text(), antiAddictionModel.getIs_quit(), mXiPuHandler);
                    }
                }
            }
        }

        @Override
        public void onExitAntiAddiction() {
            // Clears the started flag before telling the game to exit. Because of this, heartbeat
            // results that arrive later fail the isIsStart check and no longer post message 4009.
            ParamUtil.setIsStart(false);
            mCallback.exit(); // CP退出游戏
        }

        @Override
        public void onSDKExit() {
            // Same as the anti-addiction exit, with one extra step: UCUtils is told about the app
            // exit before the game callback runs.
            ParamUtil.setIsStart(false);
            UCUtils.getInstance().ucExitApp();
            mCallback.exit();
        }

        @Override
        public void onLoginSuccess() {
            // Records the login in preferences and releases open SDK dialogs. It then hands over
            // to userCallBack, which builds the dialog queue shown after login.
            SPUtil.setLoginMark(true);
            DialogUtil.getInstance().releaseDialog();
            // 成功监听
            userCallBack();
        }

        @Override
        public void onHideAutoLogin() {
            // The auto-login view is always hidden. The VIP certification dialog is shown only
            // when the model exists, isIs_open is true, and both its url and its image are
            // non-empty.
            XiPuMenuManager.getInstance().hideAutoLogin();
            if (null == ParamUtil.getVipcertificationModel()) {
                return;
            }
            if (ParamUtil.getVipcertificationModel().isIs_open() && !TextUtils.isEmpty(ParamUtil.getVipcertificationModel().getUrl())
                    && !TextUtils.isEmpty(ParamUtil.getVipcertificationModel().getImg())) {
                DialogUtil.getInstance().showVipCertificationDialog(XiPuUtil.mActivity, ParamUtil.getVipcertificationModel().getImg(), new XiPuDialogCallback() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 取消
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // 确定
                        try {
                            // Opens the certification url with a VIEW intent. If no app can handle
                            // it, startActivity throws, the exception is caught, and a short toast
                            // is shown instead.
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
        }
    });


    /**
     * 请求线程
     */
    private synchronized void runRequestThread() {
        SOLogUtil.d(TAG, "runRequestThread()");
        // Starts the SDK request thread and registers its result handlers. Each result is a String
        // array: index 1 holds the JSON body, and for activation, index 2 is compared with "0".
        XiPuThreadManager.getInstance().runSDKRequestThread(new XiPuSDKP() {
            @Override
            public void onSDKActivate(String[] result) {
                // Activation is saved only when result[2] is "0", but channel and device_id are
                // read from result[1] either way. A missing key throws JSONException, which is
                // logged; if channel is missing, device_id is not stored either.
                try {
                    // 判断激活是否成功
                    if ("0".equals(result[2])) {
                        // 保存激活
                        SPUtil.setActivate(XiPuUtil.mActivity);
                    }
                    // 解析激活返回的渠道号
                    JSONObject jsonObject = new JSONObject(result[1]);
                    ParamUtil.setChannel(XiPuUtil.mActivity, jsonObject.getString("channel"));
                    SPUtil.getInstance();
                    SPUtil.setDeviceId(XiPuUtil.mActivity, jsonObject.getString("device_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                    SOLogUtil.e(TAG, "onSDKActivate() Exception: " + e.getMessage());
                }
            }

            @Override
            public void onSDKUserBindID(String[] result) {
                try {
                    // Builds the authentication model from the identity_status int and the birth
                    // string. If either key is missing or of the wrong type, the exception is
                    // logged and the previously stored model stays in place.
                    JSONObject jsonObject = new JSONObject(result[1]);
                    AuthenticationModel authenticationModel = new AuthenticationModel(jsonObject.getInt("identity_status"), jsonObject.getString("birth"));
                    ParamUtil.setAuthenticationModel(authenticationModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    SOLogUtil.e(TAG, "onSDKUserBindID() Exception: " + e.getMessage());
                }
            }

            @Override
            public void onSDKReportThird(String reportAction, RequestModel re) {
                // 上报类型
                switch (reportAction) {
                    // reportAction selects the tracking helper, and the request tag selects the
                    // event it reports. Tags with no matching case make no call.
                    case "report_ks":
                        // 快手上报
                        switch (re.getTag()) {
                            case "createRole":
                                // 创角上报
                                KSUtils.getInstance().onGameCreateRole((String) re.getParams().get("role_name"));
                                break;
                            case "upgradeRole":
                                // 升级上报
                                KSUtils.getInstance().onGameUpgradeRole(Integer.parseInt((String) re.getParams().get("role_level")));
                                break;
                            default:
                                break;
                        }
                        break;
                    case "report_jrtt":
                        // 头条上报
                        switch (re.getTag()) {
                            case "createRole":
                                // 创角上报
                                JRTTUtils.getInstance().jrttCreateRole(re);
                                break;
                            case "upgradeRole":
                                // 升级上报
                                JRTTUtils.getInstance().jrttUpgradeRole(re);
                                break;
                            case "loginRole":
                                // 登录上报
                                JRTTUtils.getInstance().jrttLoginRole(re);
                                break;
                            default:
                                break;
                        }
                        break;
                    // Mirrors the report_jrtt cases (create, upgrade and login role), passing the
                    // whole RequestModel to UCUtils.
                    case "report_uc":
                        switch (re.getTag()) {
                            case "createRole":
                                // 创角上报
                                UCUtils.getInstance().ucCreateRole(re);
                                break;
                            case "upgradeRole":
                                // 升级上报
                                UCUtils.getInstance().ucUpgradeRole(re);
                                break;
                            case "loginRole":
                                UCUtils.getInstance().ucLoginRole(re);
                                break;
                        }
                        break;
                }
            }
        });
    }


    /**
     * 获取SDK callback
     *
     * @return 返回XiPuSDKCallback
     */
    @Override
    public synchronized XiPuSDKCallback getCallback() {
        return mCallback;
    }

    /**
     * 初始化SDK
     *
     * @param context     Activity
     * @param mCallback   CP callback
     * @param screen_type 屏幕方向
     */
    public synchronized void init(Activity context, XiPuSDKCallback mCallback, int screen_type) {
        // Delegates to the four-argument init with an empty permission array.
        init(context, mCallback, screen_type, new String[]{});
    }

    /**
     * 初始化SDK
     *
     * @param context         Activity
     * @param mCallback       CP callback
     * @param screen_type     屏幕方向
     * @param checkPermission 需要动态获取的权限
     */
    @Override
    public synchronized void init(Activity context, XiPuSDKCallback mCallback, int screen_type, String[] checkPermission) {
        // Stores the screen type, the game callback and the activity, both in this class and in
        // XiPuUtil, and applies the requested orientation. No network work starts here; startup
        // begins in welcome.
        SOLogUtil.d(TAG, "init()");
        ParamUtil.setScreenType(screen_type);
        // A server url containing "test" shows a long toast and writes a log line, so a test
        // backend is visible on the device.
        if (XiPuConfigInfo.SERVER_URL.contains("test")) {
            SOToastUtil.showLong("测试环境");
            SOLogUtil.d(TAG, "测试环境");
        }
        mActivity = context;
        // Static assignment, so a later init call replaces the callback seen by every instance.
        BXiPuSDK.mCallback = mCallback;
        XiPuUtil.mActivity = context;
        XiPuUtil.setCallback(mCallback);
        XiPuUtil.setRequestedOrientation(context);
    }

    /**
     * 检测是否需要动态获取权限
     *
     * @param mCheckPermission 需要检测的权限
     * @return true需要动态获取权限 false不需要动态获取权限
     */
    private synchronized boolean isUnCheckPermissions(Activity activity, List<String> mCheckPermission) {
        // 创建权限检测器
        mPermissionsChecker = ParamUtil.getPermissionsChecker(activity);
        // 清空List数据，为了防止mPermissionsChecker反复被调用
        mUnPermissionsList.clear();
        // 添加未获取的权限到List
        mUnPermissionsList.addAll(mPermissionsChecker.lacksPermissionsList(mCheckPermission));
        // Returns true when at least one requested permission is missing. Clearing the static list
        // first keeps results from earlier calls from piling up; for example, two missing
        // permissions give a size of 2 and true.
        return mUnPermissionsList.size() > 0;
    }

    /**
     * 对三方工具初始化
     *
     * @param activity Activity
     */
    private synchronized void nextInit1(Activity activity) {

        SOLogUtil.d(TAG, "nextInit1()");

        // 判断是否初始化
        if (!mIsSDKInit) {
            // mIsSDKInit makes any repeat call only log an error. onDestroy resets the flag, so
            // the next onSDKInit after a destroy runs this whole block again.
            mIsSDKInit = true;

            // Utility init and loading of the saved user list happen before the TuiaUtils
            // activation report and before the delayed version check.
            XiPuUtil.init(mActivity);
            ParamUtil.loadUserList(mActivity);
            // Tuia安装激活数据上报
            TuiaUtils.getInstance().tuiaActivate(mActivity);

            // 延迟3秒执行版本更新检测
            Timer timer = new Timer();
            // The version check runs 3000 ms later on the Timer's own thread, not on the main
            // thread. The task cancels its Timer first; the current run still completes, but no
            // further runs are scheduled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    upgrade();
                }
            }, 3000);
        } else {
            SOLogUtil.e(TAG, "is already init");
        }

    }

    /**
     * 激活
     */
    private synchronized void nextInit2() {
        // Reached from onCheckUpdate when no update is needed. It requests config with no handler,
        // starts the request thread, and then calls activate, which returns early if preferences
        // already mark the device as active.
        SOLogUtil.d(TAG, "nextInit2()");

        // 获取配置信息
        ParamUtil.obtainConfig(mActivity, null);
        // 执行请求线程
        runRequestThread();
        //判断激活
        activate(mActivity);

        SOLogUtil.d(TAG, "sdk init Finish");
    }

    /**
     * 开屏
     */
    @Override
    public synchronized void welcome(Activity activity, int screen_type) {
        SOLogUtil.d(TAG, "welcome()");
        // Stores the screen type before running the shared welcome steps.
        ParamUtil.setScreenType(screen_type);
        welcome(activity);
    }

    @Override
    public synchronized void welcome(Activity activity, int screen_type, XiPuPrivacyCallback xiPuPrivacyCallback) {
        SOLogUtil.d(TAG, "welcome()");
        ParamUtil.setScreenType(screen_type);
        // Keeps the privacy callback in ParamUtil so that either consent path, this method or
        // onCheckPolicy, can call onAgreePrivacy on it.
        ParamUtil.setXiPuPrivacyCallback(xiPuPrivacyCallback);
        welcome(activity);
    }

    public synchronized void welcome(Activity activity) {

        // Sets the activity in both this class and XiPuUtil, and registers it with ActivityUtils
        // before the policy check.
        mActivity = activity;
        XiPuUtil.mActivity = activity;
        ActivityUtils.getInstance().addActivity(activity);

        // When preferences ask for policy config, the rest of startup waits for onCheckPolicy.
        // Otherwise the else branch finishes consent, third-party init and message 2000 right
        // away.
        SOLogUtil.d(XiPuUtil.TAG, "get policy config = " + SPUtil.isGetPolicyConfig(activity));

        // 合规检查
        if (SPUtil.isGetPolicyConfig(activity)) {
            // 获取合规配置
            ParamUtil.obtainPolicyConfig(activity, mXiPuHandler);
        } else {
            // 启动集成的媒体激活
            ParamUtil.agreeMediaPrivacy();
            // Media consent is given before media activation, and third-party init follows both.
            // Message 2000 is posted before the splash screen starts and before onAgreePrivacy.
            ParamUtil.activateMediaSDK(activity);
            // 初始化三方SDK
            ParamUtil.initThirdSDK(activity);
            if (mXiPuHandler != null) {
                mXiPuHandler.sendEmptyMessage(2000);
            }

            if (ParamUtil.isUseSplash()) {
                Intent intent = new Intent(activity, WelcomeActivity.class);
                activity.startActivity(intent);
            }

            // 用户同意隐私协议回调
            if (null != ParamUtil.getXiPuPrivacyCallback()) {
                ParamUtil.getXiPuPrivacyCallback().onAgreePrivacy();
            }
        }


    }

    /**
     * 登录
     */
    @Override
    public synchronized void login(Activity activity) {
        SOLogUtil.d(TAG, "login()");
        // Flags a pending login before anything else, so onCheckConfig can finish the login if
        // config has not arrived yet.
        mIsSDKLogin = true;
        // 退出登录
        if (ParamUtil.getUserModel() != null) {
            // Logs out any current user but keeps the saved last account, so sdkLogin can still
            // try a token login with it. No changeAccount callback is fired for this internal
            // logout.
            logoutSDK(false);
        }
        //获取配置信息
        if (ParamUtil.getConfigModel() != null) {
            // With config present, the flag is cleared and login runs now. Otherwise message 4005
            // is posted after 3000 ms and mIsSDKLogin stays true for onCheckConfig to act on.
            mIsSDKLogin = false;
            sdkLogin(activity);
        } else {
            mXiPuHandler.sendEmptyMessageDelayed(4005, 3000);
        }
    }

    private void sdkLogin(Activity activity) {
        // A token login is tried only for a saved account with a non-empty access token. Both a
        // failed token login and the no-account case fall back to showLoginView.
        UserModel model = SPUtil.getLastAccount();
        if (null != model && !TextUtils.isEmpty(model.getAccessToken())) {
            // 调用token登录接口
            NetworkUtil.getInstance().tokenLogin(activity, model, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    // On success, message 4066 goes to the handler of the XiPuSDK singleton rather
                    // than being handled in this method.
                    XiPuSDK.getInstance().getHandler().sendEmptyMessage(4066);
                }

                @Override
                public void onFailure() {
                    showLoginView(activity);
                }
            });
        } else {// 登陆弹框逻辑
            showLoginView(activity);
        }
    }

    // 登陆弹框逻辑
    private void showLoginView(Activity activity) {
        // Phone-only mode overrides everything else. Otherwise the last entry of the saved user
        // list decides: with three users, index 2 is read, and if it has a stored password the
        // password view opens, if not the phone dialog opens. An empty list opens the choice view
        // instead.
        if (null != ParamUtil.getXpAppConfigModel() && ParamUtil.getXpAppConfigModel().isOnlyShowPhoneLogin()) {
            DialogUtil.getInstance().showPhoneLoginDialog(activity);
        } else {
            if (ParamUtil.getUserModelList().size() > 0) {
                UserModel userModel = (UserModel) ParamUtil.getUserModelList().get(ParamUtil.getUserModelList().size() - 1);
                if (!TextUtils.isEmpty(userModel.getPassword())) {
                    // 弹出登录框输入密码登录
                    DialogUtil.getInstance().showSDKLoginView(activity);
                } else {
                    // 弹出登录框输入手机号登录获取验证码
                    DialogUtil.getInstance().showPhoneLoginDialog(activity);
                }
            } else {
                // 弹出 是否游客登录
                DialogUtil.getInstance().showSelectSDKLoginView(activity);
            }
        }
    }

    /**
     * 登出
     */
    @Override
    public synchronized void logout() {
        SOLogUtil.d(TAG, "logout()");
        // The public logout does everything logoutSDK does, and also clears the saved account and
        // fires changeAccount.
        logoutSDK(true);
    }

    private synchronized void logoutSDK(boolean isCallback) {

        SOLogUtil.d(TAG, "logout()");

        // 注销时隐藏菜单和悬浮窗
        XiPuMenuManager.getInstance().hideAutoLogin();
        XiPuMenuManager.getInstance().hideSDKMenu();
        XiPuMenuManager.getInstance().hideGameView();
        // 防沉迷状态
        ParamUtil.setIsStart(false);
        // 是否调用激活
        ParamUtil.setIsActivate(false);
        // 用户信息
        ParamUtil.setUserModel(null);
        // 角色信息
        ParamUtil.setLoginRoleEntity(null);

        // 停止认证线程
        ParamUtil.setIsRunIdentityJob(false);
        // 清除系统公告信息
        XiPuMarqueeManager.getInstance().setMarqueeStatus(false);

        // 结束线程
        XiPuThreadManager.getInstance().stopSDKHeartbeat();
        XiPuThreadManager.getInstance().stopShowGameViewThread();
        XiPuThreadManager.getInstance().stopPayReportThread();

        // Only the public logout clears the last account and notifies the game through the XiPuSDK
        // singleton's callback. The call from login passes false and keeps both.
        if (isCallback) {
            // 清除自动登陆信息
            SPUtil.setLastAccount(null);
            XiPuSDK.getInstance().getCallback().changeAccount();
        }
    }


    /**
     * 激活SDK
     */
    @Override
    public synchronized void activate(Activity activity) {
        SOLogUtil.d(TAG, "activate()");
        // 没有激活才调用接口
        if (SPUtil.isActivate(activity)) {
            return;
        }
        // Copies the common params into a new map, so putting app_id here never changes the map
        // that ParamUtil returned.
        HashMap<String, String> params = new HashMap<>(ParamUtil.getCommonParams(activity));
        params.put("app_id", ParamUtil.getAppID());
        SOLogUtil.d(TAG, "activate: " + params.get("kid"));

        // Builds a GET request tagged activate, with the current time in milliseconds and a count
        // of 0, and joins it to the SDK request queue.
        RequestModel re = new RequestModel.Builder()
                .setMethod("GET")
                .setUrl(XiPuConfigInfo.ACTIVATE_URL)
                .setParams(params)
                .setTag("activate")
                .setTimes(System.currentTimeMillis())
                .setCount(0)
                .build();

        XiPuThreadManager.getInstance().getSDKRequestQueue().onJoinSDKRequestQueue(re);
    }

    /**
     * 创角上报数据
     */
    @Override
    public synchronized void createRole(Activity activity, RoleModel roleEntity) {
        // roleEntity must be non-null, because toString runs in this first log line before any
        // check.
        SOLogUtil.d(TAG, "createRole() " + roleEntity.toString());
        // Three gates apply in order: a logged-in user, verifyRole returning false (true causes an
        // early return), and verificationOrSet returning false for the createRole key. A true
        // result from verificationOrSet is logged as an already-created role.
        if (ParamUtil.getUserModel() == null) {
            SOLogUtil.d(TAG, "not login , please login first");
            return;
        }
        // 判断参数
        if (RoleAuthUtils.getInstance().verifyRole(roleEntity)) {
            SOLogUtil.d(TAG, "createRole() RoleEntity parameter not null: " + roleEntity.toString());
            return;
        }

        if (RoleAuthUtils.getInstance().verificationOrSet(activity, "createRole", roleEntity)) {
            SOLogUtil.d(TAG, "createRole() RoleEntity is already create");
            return;
        }

        // Sends the common params plus app id, access token and seven role fields. loginRole and
        // upgradeRole build exactly the same set and send it to their own urls.
        HashMap<String, String> params = new HashMap<>(ParamUtil.getCommonParams(activity));
        params.put("app_id", ParamUtil.getAppID());
        params.put("accesstoken", ParamUtil.getAccessToken());
        params.put("server_id", roleEntity.getServerid());
        params.put("server_name", roleEntity.getServername());
        params.put("role_id", roleEntity.getRoleid());
        params.put("role_name", roleEntity.getRolename());
        params.put("role_level", roleEntity.getRolelevel());
        params.put("vip_level", roleEntity.getViplevel());
        params.put("remainder", roleEntity.getRemainder());

        RequestModel re = new RequestModel.Builder()
                .setMethod("GET")
                .setUrl(XiPuConfigInfo.CREATEROLE_URL)
                .setParams(params)
                .setTag("createRole")
                .setTimes(System.currentTimeMillis())
                .setCount(0)
                .build();

        XiPuThreadManager.getInstance().getSDKRequestQueue().onJoinSDKRequestQueue(re);
    }

    /**
     * 登录上报数据
     */
    @Override
    public synchronized void loginRole(Activity activity, RoleModel roleEntity) {
        SOLogUtil.d(TAG, "loginRole() " + roleEntity.toString());
        if (ParamUtil.getUserModel() == null) {
            SOLogUtil.d(TAG, "not login , please login first");
            return;
        }
        // 判断参数
        if (RoleAuthUtils.getInstance().verifyRole(roleEntity)) {
            SOLogUtil.d(TAG, "loginRole() RoleEntity parameter not null: " + roleEntity.toString());
            return;
        }

        HashMap<String, String> params = new HashMap<>(ParamUtil.getCommonParams(activity));
        params.put("app_id", ParamUtil.getAppID());
        params.put("accesstoken", ParamUtil.getAccessToken());
        params.put("server_id", roleEntity.getServerid());
        params.put("server_name", roleEntity.getServername());
        params.put("role_id", roleEntity.getRoleid());
        params.put("role_name", roleEntity.getRolename());
        params.put("role_level", roleEntity.getRolelevel());
        params.put("vip_level", roleEntity.getViplevel());
        params.put("remainder", roleEntity.getRemainder());


        RequestModel re = new RequestModel.Builder()
                .setMethod("GET")
                .setUrl(XiPuConfigInfo.LOGINROLE_URL)
                .setParams(params)
                .setTag("loginRole")
                .setTimes(System.currentTimeMillis())
                .setCount(0)
                .build();

        XiPuThreadManager.getInstance().getSDKRequestQueue().onJoinSDKRequestQueue(re);

        // After queuing the request, the role is stored as the current login role and message 4006
        // is posted. logoutSDK sets this role back to null.
        ParamUtil.setLoginRoleEntity(roleEntity);
        if (mXiPuHandler != null) {
            mXiPuHandler.sendEmptyMessage(4006);
        }

    }

    /**
     * 升级上报数据
     */
    @Override
    public synchronized void upgradeRole(Activity activity, RoleModel roleEntity) {

        SOLogUtil.d(TAG, "upgradeRole() " + roleEntity.toString());

        if (ParamUtil.getUserModel() == null) {
            SOLogUtil.d(TAG, "not login , please login first");
            return;
        }

        // 判断参数
        if (RoleAuthUtils.getInstance().verifyRole(roleEntity)) {
            SOLogUtil.d(TAG, "upgradeRole() RoleEntity parameter not null: " + roleEntity.toString());
            return;
        }

        // The duplicate check uses the upgradeRole key, which is separate from createRole's key,
        // so creating a role does not block its upgrade reports.
        if (RoleAuthUtils.getInstance().verificationOrSet(activity, "upgradeRole", roleEntity)) {
            SOLogUtil.d(TAG, "upgradeRole() RoleEntity is already upgrade");
            return;
        }

        HashMap<String, String> params = new HashMap<>(ParamUtil.getCommonParams(activity));
        params.put("app_id", ParamUtil.getAppID());
        params.put("accesstoken", ParamUtil.getAccessToken());
        params.put("server_id", roleEntity.getServerid());
        params.put("server_name", roleEntity.getServername());
        params.put("role_id", roleEntity.getRoleid());
        params.put("role_name", roleEntity.getRolename());
        params.put("role_level", roleEntity.getRolelevel());
        params.put("vip_level", roleEntity.getViplevel());
        params.put("remainder", roleEntity.getRemainder());

        RequestModel re = new RequestModel.Builder()
                .setMethod("GET")
                .setUrl(XiPuConfigInfo.ROLEUPGRADE_URL)
                .setParams(params)
                .setTag("upgradeRole")
                .setTimes(System.currentTimeMillis())
                .setCount(0)
                .build();

        XiPuThreadManager.getInstance().getSDKRequestQueue().onJoinSDKRequestQueue(re);

    }

    /**
     * 支付
     */
    @Override
    public synchronized void pay(Activity activity, RoleModel roles, int amount, String cpCallBack) {
        SOLogUtil.d(TAG, "pay()");
        // Returns with only a log line when there is no user, no role, or an amount of 0 or less.
        // An incomplete role also shows a long toast.
        if (ParamUtil.getUserModel() == null || roles == null || amount <= 0) {
            SOLogUtil.d(TAG, "pay() parameter is not complete");
            return;
        }
        // 判断参数
        if (RoleAuthUtils.getInstance().verifyRole(roles)) {
            SOLogUtil.d(TAG, "role data:" + roles.toString());
            SOToastUtil.showLong("pay() RoleEntity parameter is not complete");
            return;
        }

        HashMap<String, String> params = new HashMap<>(ParamUtil.getCommonParams(activity));

        // The timestamp is whole seconds as a decimal string; for example, 12,345,678 ms gives
        // "12345".
        String timestamp = "" + (int) (System.currentTimeMillis() / 1000);
        params.put("amount", amount + "");
        params.put("callback", cpCallBack);
        params.put("app_id", ParamUtil.getAppID());
        params.put("accesstoken", ParamUtil.getAccessToken());
        params.put("server_id", roles.getServerid());
        params.put("server_name", roles.getServername());
        params.put("role_id", roles.getRoleid());
        params.put("role_name", roles.getRolename());
        params.put("role_level", roles.getRolelevel());
        params.put("vip_level", roles.getViplevel());
        params.put("remainder", roles.getRemainder());
        params.put("timestamp", timestamp);
        // The signed text joins accesstoken, amount, app_id and timestamp in that order, then
        // appends "|||appsecret=" and the secret. With token T, amount 6, app A, time 12345 and
        // secret S it reads accesstoken=T&amount=6&app_id=A&timestamp=12345|||appsecret=S, and its
        // MD5 goes into sign.
        String url = "accesstoken=" + ParamUtil.getAccessToken() +
                "&amount=" + amount +
                "&app_id=" + ParamUtil.getAppID() +
                "&timestamp=" + timestamp +
                "|||appsecret=" + ParamUtil.getAppsecret();
        String sign = SOStringUtil.Md5(url);
        params.put("sign", sign);
        //调用服务器生成订单
        NetworkUtil.getInstance().makePayOrder(activity, params);
    }

    /**
     * 支付（自定义参数）
     */
    @Override
    public void pay(Activity activity, RoleModel roleModel, HashMap<String, String> extInfo) {
        SOLogUtil.d(TAG, "pay()");
        // amount is read from the caller's map and must be non-empty. It is signed exactly as
        // given, without being parsed, so "6" and "6.00" produce different signatures.
        String amount = extInfo.get("amount");
        if (ParamUtil.getUserModel() == null || roleModel == null || TextUtils.isEmpty(amount)) {
            SOLogUtil.e(TAG, "pay() parameter is not complete");
            return;
        }
        // 判断参数
        if (RoleAuthUtils.getInstance().verifyRole(roleModel)) {
            SOLogUtil.e(TAG, "role data:" + roleModel.toString());
            SOToastUtil.showLong("pay() RoleEntity parameter is not complete");
            return;
        }

        // Writes into the caller's own map. Common params go in first, and the app, role and
        // timestamp fields then replace any caller entries with the same keys.
        extInfo.putAll(ParamUtil.getCommonParams(activity));

        String timestamp = "" + (int) (System.currentTimeMillis() / 1000);
        extInfo.put("app_id", ParamUtil.getAppID());
        extInfo.put("accesstoken", ParamUtil.getAccessToken());
        extInfo.put("server_id", roleModel.getServerid());
        extInfo.put("server_name", roleModel.getServername());
        extInfo.put("role_id", roleModel.getRoleid());
        extInfo.put("role_name", roleModel.getRolename());
        extInfo.put("role_level", roleModel.getRolelevel());
        extInfo.put("vip_level", roleModel.getViplevel());
        extInfo.put("remainder", roleModel.getRemainder());
        extInfo.put("timestamp", timestamp);

        String url = "accesstoken=" + ParamUtil.getAccessToken() +
                "&amount=" + amount +
                "&app_id=" + ParamUtil.getAppID() +
                "&timestamp=" + timestamp +
                "|||appsecret=" + ParamUtil.getAppsecret();
        String sign = SOStringUtil.Md5(url);
        extInfo.put("sign", sign);

        //调用服务器生成订单
        NetworkUtil.getInstance().makePayOrder(activity, extInfo);
    }

    /**
     * 实名认证
     */
    private synchronized void identity(Activity activity) {
        SOLogUtil.d(TAG, "identity()");
        ConfigModel configModel = ParamUtil.getConfigModel();
        // Opens the identity url from config through XiPuUtil. When config is missing, it only
        // logs and shows a short toast.
        if (configModel != null) {
            XiPuUtil.openUrl(activity, configModel.getIdentity_url(), true);
        } else {
            SOLogUtil.d(TAG, "identity() ConfigModel null no openUrl");
            SOToastUtil.showShort("config为null");
        }
    }

    /**
     * 展示绑定认证信息,去更绑定认证信息
     *
     * @param activity
     */
    private synchronized void bindIdEntityInfo(Activity activity) {
        SOLogUtil.d(TAG, "bindIdEntityInfo()");
        // Requires a logged-in user; otherwise it shows a localized toast and returns. The query
        // is queued as a GET request tagged bindIdStatus.
        if (ParamUtil.getUserModel() == null) {
            SOToastUtil.showShort(activity.getString(
                    XiPuUtil.selectFindRes(activity, "string", "xp_tip_bind_id_not_login")));
            return;
        }
        HashMap<String, String> params = new HashMap<>(ParamUtil.getCommonParams(activity));
        params.put("app_id", ParamUtil.getAppID());
        params.put("accesstoken", ParamUtil.getAccessToken());

        RequestModel re = new RequestModel.Builder()
                .setMethod("GET")
                .setUrl(XiPuConfigInfo.QUERY_BINDIDENTITY_INFO)
                .setParams(params)
                .setTag("bindIdStatus")
                .setTimes(System.currentTimeMillis())
                .setCount(0)
                .build();

        XiPuThreadManager.getInstance().getSDKRequestQueue().onJoinSDKRequestQueue(re);

    }


    /**
     * 显示悬浮框按钮
     */
    public synchronized void showBallMenu(Activity activity, int location) {
        SOLogUtil.d(TAG, "showBallMenu()");
        // location is passed straight to the menu manager; see the position constants LEFT_TOP
        // through RIGHT_TOP_CENTER.
        XiPuMenuManager.getInstance().showSDKMenu(activity, location);
    }

    /**
     * 隐藏悬浮框按钮
     */
    public synchronized void hideBallMenu() {
        SOLogUtil.d(TAG, "hideBallMenu()");
        XiPuMenuManager.getInstance().hideSDKMenu();
    }

    /**
     * 显示个人中心
     */
    private synchronized void showUserCenter(Activity activity) {
        // Starts BrowserActivity with the user center url in the "url" extra.
        Intent i = new Intent(activity, BrowserActivity.class);
        i.putExtra("url", XiPuConfigInfo.USERCENTER);
        activity.startActivity(i);
    }

    /**
     * 打开社区
     */
    public synchronized void openForumView(Activity activity, Bundle bundle) {
        // Requires a logged-in user with a non-empty access token. A bundle with a non-empty url
        // is forwarded as extras. Without one, config must have a community_url, and the intent is
        // then started with no extras.
        if (ParamUtil.getUserModel() == null
                || TextUtils.isEmpty(ParamUtil.getUserModel().getAccessToken())) {
            SOToastUtil.showShort("Please log in first");
            return;
        }

        Intent intent = new Intent(activity, ForumWebActivity.class);
        if (bundle != null
                && !TextUtils.isEmpty(bundle.getString("url"))) {
            intent.putExtras(bundle);
        } else {
            if (ParamUtil.getConfigModel() == null
                    || TextUtils.isEmpty(ParamUtil.getConfigModel().getCommunity_url())) {
                SOToastUtil.showShort("community_url is null");
                return;
            }
        }
        activity.startActivity(intent);
    }

    /**
     * 显示广告 (头条)
     */
    public synchronized void showRewardedAd(Activity activity, TTAdRewardedAdCallback callback) {
        // Loads with the show flag true and the caller's callback, while loginCallBack preloads
        // with false and no callback. When the ad switch is off, the request is only logged.
        if (ParamUtil.isIsUseTTAd()) {
            // 加载广告
            TTAdManagerHolder.getInstance().loadRewardAd(activity, true, callback);
        } else {
            SOLogUtil.e(TAG, "Advertising switch is not turned on");
        }
    }

    /**
     * 设置极光通知栏图标点击后跳转到的页面
     *
     * @param mIntentClass 参数为Activity的内容
     */
    public void setJGIntentClass(Class<?> mIntentClass) {
        // Forwards the target activity class to JPUSHPkgConfig.
        JPUSHPkgConfig.getInstance().setJGIntentClass(mIntentClass);
    }

    /**
     * 用户登录CallBack
     */
    private void userCallBack() {
        // With no game callback, it only shows a toast and a log line, so no dialogs run and
        // loginCallBack is never reached. With no user model, it does nothing at all.
        if (XiPuSDK.getInstance().getCallback() == null) {
            SOToastUtil.showLong(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_no_callback")));
            SOLogUtil.d(TAG, "userCallBack() is null");
        } else {
            if (ParamUtil.getUserModel() != null) {
                // Clears entries left over from an earlier login. The order of the adds sets the
                // display order: identity first, then phone binding, then the announcement.
                if (null != dialogList && dialogList.size() > 0) {
                    dialogList.clear();
                }
                if ("1".equals(ParamUtil.getNeedIdentity())) {
                    dialogList.add(XiPuConfigInfo.USERCALLBACK_TYPE.USERCALLBACK_BIND_IDENTITY);
                }
                if ("1".equals(ParamUtil.getNeedBind())) {
                    // remindTime is the last dismissal time in ms, and 0 when there is none.
                    // interval is in whole days: a dismissal 8.5 days ago gives 734,400,000 /
                    // 86,400,000 = 8, which is 7 or more, so the mark is removed and the prompt is
                    // queued. A dismissal 3 days ago gives 3, so no prompt.
                    Long remindTime = SPUtil.getNotRemindBindPhone(mActivity,
                            ParamUtil.getUserModel().getUsername());
                    long interval = Math.abs((System.currentTimeMillis() - remindTime) / (1000 * 60 * 60 * 24));
                    if (interval >= 7 || remindTime == 0) {
                        // 未绑定手机号 && 7天以上提示一次 或 首次弹出
                        SPUtil.removeNotRemindBindPhone(mActivity, ParamUtil.getUserModel().getUsername());
                        dialogList.add(XiPuConfigInfo.USERCALLBACK_TYPE.USERCALLBACK_BIND_PHONE);
                    }
                }
                // The announcement must stay last in the queue, because its dialogs call
                // loginCallBack directly instead of runDialog.
                if (ParamUtil.getAnnouncementModel() != null) {
                    dialogList.add(XiPuConfigInfo.USERCALLBACK_TYPE.USERCALLBACK_ANNOUNCEMENT);
                }
                runDialog();
            }
        }
    }


    public void runDialog() {

        if (dialogList.size() > 0) {
            // Takes the front entry and shows it. The identity and phone dialogs call runDialog
            // again on confirm, so the chain moves one dialog at a time and reaches loginCallBack
            // once the list is empty. Their cancel handlers do nothing.
            XiPuConfigInfo.USERCALLBACK_TYPE dialog = dialogList.remove(0);
            switch (dialog) {
                case USERCALLBACK_ANNOUNCEMENT:
                    // 显示公告
                    showAnnouncement();
                    break;
                case USERCALLBACK_BIND_IDENTITY:
                    // show 实名认证dialog
                    new XiPuIdentityDialog(mActivity, new XiPuDialogCallback() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            runDialog();
                        }
                    }).show();
                    break;

                case USERCALLBACK_BIND_PHONE:
                    new XiPuBindPhoneDialog(mActivity, new XiPuDialogCallback() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            runDialog();
                        }
                    }).show();
                    break;
                default:
                    loginCallBack();
                    break;
            }
        } else {
            loginCallBack();
        }
    }

    /**
     * 3种弹框类型，txt，img，html
     */
    private void showAnnouncement() {
        // Chooses the notice style from the model's type: txt, img or html. Any exception is
        // printed and swallowed.
        try {
            AnnouncementModel model = ParamUtil.getAnnouncementModel();
            if (model != null) {
                String type = model.getType();
                String title = model.getTitle();
                String content = model.getContent();
                String can_close = model.getCan_close();
                String url = model.getUrl();
                if ("txt".equals(type)) {
                    new XiPuAnnouncementDialog.Builder(mActivity)
                            .setTitleContent(title)
                            .setContent(content)
                            .setConfirm(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_confirm")))
                            .setContentGravity(Gravity.CENTER_VERTICAL)
                            .setCancelable(false)
                            .setXiPuDialogCallback(new XiPuDialogCallback() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    // Confirm on a text notice opens its url, if there is one. The
                                    // dialog closes and login completes only when can_close is
                                    // "1"; otherwise it stays up, since it was built as not
                                    // cancelable.
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        XiPuUtil.mActivity.startActivity(intent);
                                    }

                                    if ("1".equals(can_close)) {
                                        dialog.dismiss();
                                        loginCallBack();
                                    }
                                }
                            })
                            .build().show();
                } else if ("img".equals(type)) {
                    // 图片弹框
                    new XiPuImageNotifyDialog(mActivity, new XiPuDialogCallback() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            // Image and web notices finish the login chain only on confirm. Their
                            // cancel handlers are empty.
                            dialog.dismiss();
                            loginCallBack();
                        }
                    }).show();
                } else if ("html".equals(type)) {
                    // url网页弹框
                    new XiPuWebNotifyDialog(mActivity, new XiPuDialogCallback() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            loginCallBack();
                        }
                    }).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功
     */
    private void loginCallBack() {
        // Builds the loginSuccess map from sign, openid, timestamp (the server value, or the
        // current ms when empty), is_newuser and identity_status. With no user model, the map
        // stays empty but the callback still fires.
        UserModel userModel = ParamUtil.getUserModel();
        HashMap<String, Object> hashMap = new HashMap<>();
        if (userModel != null) {
            SPUtil.setLastAccount(userModel.getOpenid());
            hashMap.put("sign", userModel.getSign());
            hashMap.put("openid", userModel.getOpenid());
            hashMap.put("timestamp", TextUtils.isEmpty(userModel.getTimes()) ? ("" + System.currentTimeMillis()) : userModel.getTimes());
            hashMap.put("is_newuser", userModel.is_newuser());
            // 上报实名认证状态
            hashMap.put("identity_status", ParamUtil.getIdentityStatus());
            // Each tracking hook runs only when its ParamUtil switch is on. Registration events
            // also need is_report. KSUtils logs app active on every login, and BaiDuUtils logs a
            // login only when isIs_login_report is true.
            if (ParamUtil.isUseJrtt() && userModel.is_report()) {
                JRTTUtils.getInstance().jrttRegister(mActivity);
                if (ParamUtil.isSetJrttUID()) {
                    AppLog.setUserUniqueID(userModel.getOpenid());
                }
            }
            if (ParamUtil.isUseGDT() && userModel.is_report()) {
                GDTUtils.getInstance().gdtRegister(mActivity);
            }

            if (ParamUtil.isUseUC() && userModel.is_report()) {
                UCUtils.getInstance().ucRegister();
            }

            if (ParamUtil.isUseKS()) {
                KSUtils.getInstance().onAppActive();
                if (userModel.is_report()) {
                    KSUtils.getInstance().onRegister();
                }
                if (userModel.isIs_next_retain()) {
                    KSUtils.getInstance().onNextDayStay();
                }
            }

            if (ParamUtil.isUseBaiDu()) {
                if (userModel.is_report()) {
                    BaiDuUtils.getInstance().baiduRegister();
                }
                if (userModel.isIs_login_report()) {
                    BaiDuUtils.getInstance().baiduLogin();
                }
            }

            if (ParamUtil.isIsUseBugly()) {
                CrashReport.setUserId(userModel.getOpenid());
            }
        }

        // The started flag is set before the heartbeat begins, so even the first heartbeat result
        // can post message 4009. logoutSDK and both exit paths clear it again.
        ParamUtil.setIsStart(true);
        try {
            // The rest of the setup runs only when a game callback exists. A NullPointerException
            // anywhere in this block is printed, and the steps after it are skipped.
            if (XiPuSDK.getInstance().getCallback() != null) {
                XiPuSDK.getInstance().getCallback().loginSuccess(hashMap);

                // 启动系统公告
                XiPuMarqueeManager.getInstance().startMarqueeTimedJob();

                // 设置防沉迷
                SOLogUtil.d(TAG, "---" + ParamUtil.getIdentityStatus() + "---" + ParamUtil.getShowIdentity());
                XiPuThreadManager.getInstance().runSDKHeartbeat(new XiPuSDKHBP() {
                    @Override
                    public void onSDKHeartBeat(String[] result) {
                        try {
                            // 判断激活是否成功
                            if ("0".equals(result[2])) {
                                // 保存激活
                                SPUtil.setActivate(mActivity);
                            }

                            // alert_text and hour are read with getStringDef, and is_quit is read
                            // as an int. Message 4009 is posted only while the started flag is set
                            // and the alert text is non-empty.
                            XPJSONObject jsonObject = new XPJSONObject(result[1]);
                            ParamUtil.setAntiAddictionModel(new AntiAddictionModel(
                                    jsonObject.getStringDef("alert_text"),
                                    jsonObject.getInt("is_quit"),
                                    jsonObject.getStringDef("hour")));

                            if (ParamUtil.isIsStart() && ParamUtil.getAntiAddictionModel() != null
                                    && !TextUtils.isEmpty(ParamUtil.getAntiAddictionModel().getAlert_text())
                            ) {
                                if (mXiPuHandler != null) {
                                    mXiPuHandler.sendEmptyMessage(4009);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            SOLogUtil.e(TAG, "sendHeartbeat() Exception " + e.getMessage());
                        }

                    }
                });

                XiPuThreadManager.getInstance().runShowGameViewThread(new GameP() {
                    @Override
                    public void onShowGameView() {
                        // The game view is shown at RIGHT_TOP_CENTER. Hiding it also stops this
                        // thread, and in this class only loginCallBack starts it again.
                        XiPuMenuManager.getInstance().showGameView(RIGHT_TOP_CENTER);
                    }

                    @Override
                    public void onHideGameView() {
                        XiPuMenuManager.getInstance().hideGameView();
                        XiPuThreadManager.getInstance().stopShowGameViewThread();
                    }
                });

                // 计费线程
                XiPuThreadManager.getInstance().runPayReportThread();

                // 显示自动登录
                XiPuMenuManager.getInstance().showAutoLogin(mActivity);

                // 头条登录后初始化
                if (ParamUtil.isIsUseTTAd()) {
                    // When an ad model exists, it gets the openid as its user id before the reward
                    // ad is preloaded.
                    if (null != TTAdUtils.getInstance().getTTAdModel()) {
                        TTAdUtils.getInstance().getTTAdModel().setUserId(userModel.getOpenid());
                    }
                    // 头条广告预加载激励视频广告
                    TTAdManagerHolder.getInstance().loadRewardAd(mActivity, false, null);
                }

                // The push registration id is reported only when it is non-empty.
                String RegistrationID = JPUSHPkgConfig.getInstance().getRegistrationID(mActivity);
                if (!TextUtils.isEmpty(RegistrationID)) {
                    NetworkUtil.getInstance().reportJPushRid(mActivity, RegistrationID);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    // activity生命周期

    @Override
    public void onCreate(Activity activity, Intent intent) {

        SOLogUtil.d(TAG, "onCreate()");
    }

    @Override
    public void onStart() {
        SOLogUtil.d(TAG, "onStart()");
    }


    @Override
    public void onRestart(Activity activity) {
        SOLogUtil.d(TAG, "onRestart()");
    }

    @Override
    public void onResume(Activity activity) {
        // On each resume, hides the system bars again, posts message 4006 (as loginRole does), and
        // resumes whichever analytics are enabled.
        SOLogUtil.d(TAG, "onResume()");

        // 设置全屏
        SystemUiUtils.getInstance().hideSystemUi(activity);

        if (mXiPuHandler != null) {
            mXiPuHandler.sendEmptyMessage(4006);
        }

        // 头条 启动
        if (ParamUtil.isUseJrtt()) {
            AppLog.onResume(activity);
        }

        // 快手 启动统计
        if (ParamUtil.isUseKS()) {
            KSUtils.getInstance().onResume(activity);
        }

    }

    @Override
    public void onPause(Activity activity) {
        // Pauses the same analytics that onResume resumed, under the same switches.
        SOLogUtil.d(TAG, "onPause()");

        // 头条 停止统计
        if (ParamUtil.isUseJrtt()) {
            AppLog.onPause(activity);
        }

        // 快手 暂停统计
        if (ParamUtil.isUseKS()) {
            KSUtils.getInstance().onPause(activity);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reopens the policy screen while the stored show-policy flag is set. This needs mActivity
        // from init or welcome.
        SOLogUtil.d(TAG, "onNewIntent()");
        // 初始化状态隐私协议
        if (mActivity != null && SPUtil.isShowPolicy(mActivity)) {
            mActivity.startActivity(new Intent(mActivity, PrivacyPolicyActivity.class));
        }
    }

    /**
     * 版本更新检测接口
     */
    private void upgrade() {
        // Runs on the Timer thread started by nextInit1. The handler is passed along, and the
        // statuses are handled in onCheckUpdate.
        NetworkUtil.getInstance().upgrade(mActivity, mXiPuHandler);
    }

    public void exitShow() {
        // Shows the exit dialog, along with the handler, only while the activity is not finishing.
        if (!mActivity.isFinishing()) {
            DialogUtil.getInstance().showExitDialog(mActivity, mXiPuHandler);
        }
    }

    @Override
    public void thirdInit() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SOLogUtil.d(TAG, "onActivityResult()");
        // Forwards the activity result unchanged to the menu manager.
        XiPuMenuManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop(Activity activity) {
        SOLogUtil.d(TAG, "onStop()");
        if (mXiPuHandler != null) {
            // Posts message 4007 whenever the activity stops.
            mXiPuHandler.sendEmptyMessage(4007);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        SOLogUtil.d(TAG, "onDestroy()");
        try {
            // 释放handler，防止内存泄漏
            if (mXiPuHandler != null) {
                // Removes every pending message and callback first, including a delayed 4005 from
                // login, so none of them runs after the activity reference is dropped.
                mXiPuHandler.removeCallbacksAndMessages(null);
            }

            // 注销注册
            mIsSDKInit = false;
            // mIsSDKInit was reset just above, so the next onSDKInit repeats nextInit1. The
            // activity and permission checker references are cleared, then dialogs, the sensor and
            // the managers are released.
            mActivity = null;
            mPermissionsChecker = null;

            // 注销dialog
            DialogUtil.getInstance().releaseDialog();

            // 停止重力感应
            XPSensorEventListener.getInstance(activity).stop();

            // 释放线程资源
            XiPuMenuManager.getInstance().onDestroy();
            XiPuMarqueeManager.getInstance().onDestroy();
            XiPuThreadManager.getInstance().onDestroy();

            // 释放头条的用户信息
            TTAdManagerHolder.getInstance().onDestroy();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取handler
     */
    public Handler getHandler() {
        // Used by sdkLogin through the XiPuSDK singleton to post message 4066 after a token login
        // succeeds.
        return mXiPuHandler;
    }

    public ShareUtils getShare() {
        return ShareUtils.getInstance();
    }

    public String getWxAppId() {
        return ParamUtil.getWxAppID();
    }

}
