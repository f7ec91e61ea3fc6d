/*
 * Holds the SDK's process-wide state in static fields: app id, channel, logged-in user and account
 * list, server-supplied models, identity flags and one enable flag per media integration. It
 * offers static setters and getters over that state. loadConfig fills the media flags, channel and
 * ids from manifest meta-data, SharedPreferences and marker entries under META-INF in the
 * installed APK, and initMediaSDK, activateMediaSDK and initThirdSDK only read those flags, so
 * loadConfig must run first or every media flag stays false. getCommonParams builds the device and
 * SDK parameter map, and getKid resolves a device id from an SD-card file, preferences, the oaid
 * or a device-derived value, persisting what it derives. The account list lives in memory and is
 * mirrored to preferences as JSON and to an encrypted SD-card file; loadUserList merges both
 * copies and saveUserEntityList records a login.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.bdtracker.t4;
import com.bytedance.hume.readapk.HumeSDK;
import com.leon.channel.reader.ChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.valtavo.msdk.callback.XiPuPrivacyCallback;
import com.valtavo.msdk.manager.invoke.jpush.JPUSHPkgConfig;
import com.valtavo.msdk.manager.thread.XiPuThreadManager;
import com.valtavo.msdk.model.AnnouncementModel;
import com.valtavo.msdk.model.AntiAddictionModel;
import com.valtavo.msdk.model.AuthenticationModel;
import com.valtavo.msdk.model.BallMenuModel;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.MarqueeModel;
import com.valtavo.msdk.model.PolicyModel;
import com.valtavo.msdk.model.RoleModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.model.VipcertificationModel;
import com.valtavo.msdk.model.XpAppConfigModel;
import com.valtavo.msdk.permission.PermissionsChecker;
import com.valtavo.startobj.util.check.SOEmulatorUtil;
import com.valtavo.startobj.util.common.SOCommonUtil;
import com.valtavo.startobj.util.device.SODeviceEntity;
import com.valtavo.startobj.util.device.SODeviceUtils;
import com.valtavo.startobj.util.file.SOFileUtil;
import com.valtavo.startobj.util.log.SOLogUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;
import com.valtavo.ttad.manager.TTAdManagerHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ParamUtil {

    private static final String TAG = ParamUtil.class.getName();

    /**
     * Values for mSdkType; loadConfig starts from XI_PU_SDK and switches to one of the other two
     * only when the APK's sdk_type_ marker suffix equals it exactly.
     */
    public static final String XI_PU_SDK = "xp";
    public static final String YIN_WAN_SDK = "yw";
    public static final String REN_WAN_SDK = "rw";

    /**
     * Set to true by loadConfig only when no channel source gave a value and it fell back to
     * "demo"; nothing in this class sets it back to false.
     */
    public static boolean isDebug = false;

    private static String mChannel;//渠道
    private static String mAppID;//游戏ID
    private static String mAppSecret;

    /**
     * One shared map that each getCommonParams call refills and returns by reference, so keys from
     * earlier calls stay in it and callers holding it see later updates.
     */
    private static HashMap<String, String> mCommonParams = new HashMap<>();//公共SDK参数
    private static String mWxAppID;//游戏微信appid

    private static String randomAccount;//随机注册生成的账号
    private static String randomPassword;//随机注册生成的密码

    private static UserModel mUserModel;//最新登录的账号实体类
    /**
     * loadUserList replaces this field with a new list, while setUserModelList clears and refills
     * it in place; persistUserList writes whichever list is current.
     */
    private static List<UserModel> mUserModelList = new ArrayList<>();//账号列表(从txt获取)

    private static ConfigModel mConfigModel;//登录配置实体类

    public static boolean isResGuard = false;//是否加固
    private static PermissionsChecker mPermissionsChecker;//权限检测器

    private static List<BallMenuModel> mMenuModelList = new ArrayList<>();//悬浮球菜单列表数据

    private static List<String> mNeedPermissionList = new ArrayList<>();//6.0动态申请的权限
    private static List<String> mPermissionList = new ArrayList<>();//已经拥有的权限

    private static SODeviceEntity mDeviceEntity;//硬件工具对象
    private static boolean isStart = false;
    private static String mIp;//ip地址

    private static AnnouncementModel mAnnouncementModel;//公告实体类
    private static VipcertificationModel vipcertificationModel;//vip实体类
    private static AuthenticationModel authenticationModel;//实名制实体类

    private static AntiAddictionModel mAntiAddictionModel;//防沉迷模型

    private static boolean mIsActivate;//游戏是否激活

    /**
     * Server flags kept as strings; their getters substitute "0" for an empty value, except
     * getShowIdentity, which substitutes "1".
     */
    private static String mNeedIdentity;
    private static String mForceIdentity;
    private static String mIdentityStatus;
    private static String mShowIdentity;
    private static String mNeedBind;//是否绑定手机

    private static MarqueeModel mMarqueeModel;
    private static RoleModel mLoginRoleEntity;
    private static PolicyModel policyModel;
    /**
     * Set through setOaid by whichever source initThirdSDK chooses; getOaid returns "" while it is
     * null.
     */
    private static String oaid;

    /**
     * Each media flag below starts false and is turned on only in loadConfig, which needs both the
     * APK marker entry and the matching config values.
     */
    private static boolean mIsUseJrtt = false;//是否启用头条SDK
    private static int mJrttAid;
    private static String mJrttAppName;
    private static String mJrttChannel;
    private static boolean mIsSetJrttUID = false;//是否设置头条上传UID

    private static boolean mIsUseGDT = false;//是否启用广点通SDK

    private static boolean mIsUseKS = false;//是否启用快手SDK

    private static boolean mIsUseBaiDu = false;//是否启用百度SDK

    private static boolean mIsUseUC = false;//是否启用UC SDK
    private static int mUCAppId;
    private static String mUCAppName;
    private static String mUCAppChannel;

    private static boolean mIsUseTuia = false;//是否启用推啊SDK
    private static String mTuiaAdvertKey;//推啊advertKey

    private static String mSdkType;//SDK类型

    private static XiPuPrivacyCallback mXiPuPrivacyCallback;

    private static boolean mIsUseSplash;//是否使用闪屏SDK

    private static boolean mIsShowPolicy;//是否显示隐私政策

    private static XpAppConfigModel mXpAppConfigModel;

    public static final String REGISTER_ACCOUNT = "Register_account";//账号注册
    public static final String REGISTER_PHONE = "Register_phone";//手机号注册
    private static int mScreenType;//屏幕方向type

    /**
     * Evaluates to 60 * 60 = 3600; no code in this class reads it.
     */
    public static final int IDENTITY_TIME = 60 * 60;//防沉迷阈值

    /**
     * Volatile, so a write from one thread is visible to a reader on another; it starts as true.
     */
    private static volatile boolean isRunIdentityJob = true;//是否启用防沉迷时间功能

    private static boolean mIsUseBugly = false;//是否启用bugly
    private static String mBuglyAppID;

    private static boolean mIsUseTTAd = false;//是否启用字节跳动广告
    /**
     * Starts at 1, which getCurrentSdkUI maps to "xipu"; getSdkUI overwrites it with any nonzero
     * value from the app config model.
     */
    private static int mSdkUI = 1;//全局默认为西普UI

    private static String mOldName;//是否存在旧数据
    private static String mOldOpenid;//旧数据的openid

    /**
     * 获取权限检测器
     *
     * @return PermissionsChecker
     */
    public static PermissionsChecker getPermissionsChecker(Context context) {
        // Created once from the first context passed in; later calls return that same checker and
        // ignore their context argument.
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(context);
        }
        return mPermissionsChecker;
    }

    /**
     * 设置游戏ID
     *
     * @param mAppID appid
     */
    public static void setAppID(String mAppID) {
        ParamUtil.mAppID = mAppID;
    }

    /**
     * 设置游戏Secret
     *
     * @param mAppSecret s
     */
    public static void setAppsecret(String mAppSecret) {
        ParamUtil.mAppSecret = mAppSecret;
    }

    /**
     * 设置游戏启动状态
     *
     * @param isStart i
     */
    public static void setIsStart(boolean isStart) {
        ParamUtil.isStart = isStart;
    }

    /**
     * 设置游戏微信AppId
     *
     * @param mWxAppID i
     */
    public static void setWxAppID(String mWxAppID) {
        ParamUtil.mWxAppID = mWxAppID;
    }

    /**
     * 设置渠道
     *
     * @param mChannel s
     */
    public static void setChannel(Activity activity, String mChannel) {
        // Also stored in preferences, and loadConfig reads the preference before any other source,
        // so a channel set here wins over every APK and manifest source on the next load.
        SPUtil.setChannel(activity, mChannel);
        ParamUtil.mChannel = mChannel;
    }

    /**
     * Called from the listener registered in initThirdSDK; getKid and getCommonParams read this
     * value through getOaid.
     */
    public static void setOaid(String oaid) {
        ParamUtil.oaid = oaid;
    }

    /**
     * 是否存在旧数据
     *
     * @param oldName
     */
    public static void setOldName(String oldName) {
        mOldName = oldName;
    }

    /**
     * 旧数据的openID
     *
     * @param openid
     */
    public static void setOldOpenid(String openid) {
        mOldOpenid = openid;
    }

    /**
     * 设置用户最新登录的实体类
     *
     * @param mUserModel t
     */
    public static void setUserModel(UserModel mUserModel) {
        ParamUtil.mUserModel = mUserModel;
    }

    /**
     * 设置游戏配置实体类
     *
     * @param mConfigModel c
     */
    public static void setConfigModel(ConfigModel mConfigModel) {
        ParamUtil.mConfigModel = mConfigModel;
    }

    /**
     * 设置随机注册的账号
     *
     * @param randomAccount c
     */
    public static void setRandomAccount(String randomAccount) {
        ParamUtil.randomAccount = randomAccount;
    }

    /**
     * 设置随机注册的密码
     *
     * @param randomPassword s
     */
    public static void setRandomPassword(String randomPassword) {
        ParamUtil.randomPassword = randomPassword;
    }

    /**
     * 设置是否启用防沉迷时间计时功能
     *
     * @param isRunIdentityJob t
     */
    public static void setIsRunIdentityJob(boolean isRunIdentityJob) {
        ParamUtil.isRunIdentityJob = isRunIdentityJob;
    }

    /**
     * 设置公告实体类
     *
     * @param mAnnouncementModel b
     */
    public static void setAnnouncementModel(AnnouncementModel mAnnouncementModel) {
        ParamUtil.mAnnouncementModel = mAnnouncementModel;
    }

    /**
     * 设置VIP实体类
     *
     * @param vipcertificationModel v
     */
    public static void setVipcertificationModel(VipcertificationModel vipcertificationModel) {
        ParamUtil.vipcertificationModel = vipcertificationModel;
    }

    /**
     * 设置实名制实体类
     *
     * @param authenticationModel a
     */
    public static void setAuthenticationModel(AuthenticationModel authenticationModel) {
        ParamUtil.authenticationModel = authenticationModel;
    }

    /**
     * 设置防沉迷模型实体类
     *
     * @param mAntiAddictionModel b
     */
    public static void setAntiAddictionModel(AntiAddictionModel mAntiAddictionModel) {
        ParamUtil.mAntiAddictionModel = mAntiAddictionModel;
    }

    /**
     * 设置防沉迷免验证标记
     *
     * @param isNeed i
     */
    public static void setNeedIdentity(String isNeed) {
        mNeedIdentity = isNeed;
    }

    /**
     * Stored as given; getForceIdentity turns an empty or null value into "0".
     */
    public static void setForceIdentity(String forceIdentity) {
        mForceIdentity = forceIdentity;
    }

    /**
     * 设置防沉迷用户是否实名状态
     *
     * @param mIdentityStatus i
     */
    public static void setIdentityStatus(String mIdentityStatus) {
        ParamUtil.mIdentityStatus = mIdentityStatus;
    }

    /**
     * 设置防沉迷实名功能是否关闭
     *
     * @param mShowIdentity s
     */
    public static void setShowIdentity(String mShowIdentity) {
        ParamUtil.mShowIdentity = mShowIdentity;
    }

    /**
     * Stored as given; getNeedBind turns an empty or null value into "0".
     */
    public static void setNeedBind(String mNeedBind) {
        ParamUtil.mNeedBind = mNeedBind;
    }

    public static void setMarqueeModel(MarqueeModel model) {
        mMarqueeModel = model;
    }

    /**
     * 设置账号列表
     *
     * @param activity u
     * @param UserModelList u
     */
    public static void setUserModelList(Activity activity, List<UserModel> UserModelList) {
        mUserModelList.clear();
        // Copies into the existing list instead of keeping the caller's list, then writes the
        // result to preferences and the SD-card file.
        mUserModelList.addAll(UserModelList);
        persistUserList(activity);
    }

    public static void setPolicyModel(PolicyModel policyModel) {
        ParamUtil.policyModel = policyModel;
    }

    /**
     * 设置菜单列表数据
     *
     * @param mMenuModelList m
     */
    public static void setMenuModelList(List<BallMenuModel> mMenuModelList) {
        // Keeps the caller's list object itself, unlike setUserModelList, so later changes the
        // caller makes show through getMenuModelList.
        ParamUtil.mMenuModelList = mMenuModelList;
    }

    /**
     * 设置当前屏幕方向
     *
     * @param screenType s
     */
    public static void setScreenType(int screenType) {
        ParamUtil.mScreenType = screenType;
    }

    /**
     * 设置游戏是否激活
     *
     * @param isActivate i
     */
    public static void setIsActivate(boolean isActivate) {
        ParamUtil.mIsActivate = isActivate;
    }

    /**
     * 登录角色的详细信息
     *
     * @param mLoginRoleEntity s
     */
    public static void setLoginRoleEntity(RoleModel mLoginRoleEntity) {
        ParamUtil.mLoginRoleEntity = mLoginRoleEntity;
    }

    /**
     * 设置隐私回调
     *
     * @param callback c
     */
    public static void setXiPuPrivacyCallback(XiPuPrivacyCallback callback) {
        mXiPuPrivacyCallback = callback;
    }

    public static int getSdkUI() {
        // A configured value of 0 counts as unset, and the last cached value (1 at start) is kept.
        // Example: config 3 returns 3 and caches it, so a later model with 0 still yields 3.
        if (getXpAppConfigModel() != null && getXpAppConfigModel().getSDK_UI() != 0) {
            mSdkUI = getXpAppConfigModel().getSDK_UI();
        }
        return mSdkUI;
    }

    /**
     * getSdkUI reads this model on every call, so a new model takes effect on the next call.
     */
    public static void setXpAppConfigModel(XpAppConfigModel model) {
        mXpAppConfigModel = model;
    }

    /**
     * 获取当前使用的媒体类型
     */
    public static String getCurrentMediaType() {
        // Reports only one media type even when several flags are on. Precedence is jrtt, uc,
        // kuaishou, baidu, gdt, and the result is "" when none of them is on; the Tuia flag is not
        // considered.
        String mediaType = "";
        if (isUseJrtt()) {
            mediaType = "use_jrtt";
        } else if (isUseUC()) {
            mediaType = "use_uc";
        } else if (isUseKS()) {
            mediaType = "use_kuaishou";
        } else if (isUseBaiDu()) {
            mediaType = "use_baidu";
        } else if (isUseGDT()) {
            mediaType = "use_gdt";
        }
        return mediaType;
    }

    /**
     * Reads only flags that loadConfig sets, so before that call it skips Bugly and TTAd setup and
     * takes the t4 branch for the oaid.
     */
    public static void initThirdSDK(Activity activity) {
        SOLogUtil.d(TAG, "initThirdSDK()");
        //UC、头条SDK各自获取OAID，其余情况走t4获取
        if (ParamUtil.isUseUC()) {
            UCUtils.getInstance().getOAID();
        } else if (ParamUtil.isUseJrtt()) {
            JRTTUtils.getInstance().getOAID();
        } else {
            // In this branch the listener passed to t4.a stores each reported id through setOaid.
            // Any exception is logged and swallowed, so the Bugly, ad and JPush setup below still
            // runs.
            try {
                //对于字节跳动国内版OAID接口调用的是t4SDK获取的
                t4 adIdFetcher = new t4(activity);
                adIdFetcher.a();
                t4.a(new IOaidObserver() {
                    @Override
                    public void onOaidLoaded(Oaid ids) {
                        SOLogUtil.d(TAG, "onOaidLoaded: " + ids.id);
                        setOaid(ids.id);
                    }
                });
            } catch (Exception e) {
                //捕获异常信息，防止闪退
                e.printStackTrace();
                SOLogUtil.e(TAG, "onOaidLoaded() Exception: " + e.getMessage());
            }
        }

        if (ParamUtil.isIsUseBugly()) {
            // The strategy reports the loaded channel, a fixed app version of "120" and the
            // package name; getBuglyAppID is null when xp_bugly_appid was absent from the
            // manifest.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity);
            strategy.setAppChannel(ParamUtil.getChannel());
            strategy.setAppVersion("120");
            strategy.setAppPackageName(activity.getPackageName());
            // 初始化Bugly
            CrashReport.initCrashReport(activity, ParamUtil.getBuglyAppID(), true, strategy);
        }
        if (ParamUtil.isIsUseTTAd()) {
            TTAdManagerHolder.getInstance().init(activity);
        }
        // Runs on every call, whatever the flags are.
        JPUSHPkgConfig.getInstance().init(activity);
    }

    /**
     * 初始化媒体SDK
     */
    public static void initMediaSDK(Application application) {
        // Takes the Application, unlike activateMediaSDK, and covers only the GDT, UC and BaiDu
        // flags; jrtt and KS setup happens in activateMediaSDK instead.
        SOLogUtil.d(TAG, "initMediaSDK()");
        if (isUseGDT()) GDTUtils.getInstance().init(application);
        if (isUseUC()) UCUtils.getInstance().init(application);
        if (isUseBaiDu()) BaiDuUtils.getInstance().init(application);
    }

    /**
     * 激活第三方媒体SDK
     */
    public static void activateMediaSDK(Activity activity) {
        SOLogUtil.d(TAG, "activateMediaSDK()");
        if (isUseJrtt()) JRTTUtils.getInstance().initRangersAppLog(activity);
        // UC is handled in two places: init in initMediaSDK and ucActivate here.
        if (isUseUC()) UCUtils.getInstance().ucActivate();
        if (isUseBaiDu()) BaiDuUtils.getInstance().grantPermissions();
        if (isUseKS()) KSUtils.getInstance().initKSConfig(activity);
    }

    /**
     * 同意百度隐私政策
     */
    public static void agreeMediaPrivacy() {
        // BaiDu is the only integration with a privacy-agreement step; the other flags are ignored
        // here.
        if (isUseBaiDu()) BaiDuUtils.getInstance().privacyAgree();
    }

    /**
     * 加载id、appid、渠道、应用名、是否使用推啊/SplashSDK 等信息
     *
     * @param context c
     */
    public static void loadConfig(Context context) {
        // Returns without touching any field when the context is unusable, so every flag keeps its
        // earlier value.
        if (!SOCommonUtil.hasContext(context)) {
            return;
        }
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA fills appInfo.metaData. When the manifest declares no meta-data that
            // bundle is null, and the first access throws into the outer catch, leaving every
            // later setting unread.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            //是否使用头条SDK
            String ues_jrtt = getMediaChannelFromApk(context, "use_jrtt");
            if (!TextUtils.isEmpty(ues_jrtt) && ues_jrtt.equals("use_jrtt")) {
                mIsUseJrtt = true;
            }
            mJrttAppName = appInfo.metaData.getString("xp_jrtt_appname");
            mJrttChannel = appInfo.metaData.getString("xp_jrtt_channel");
            // Wrapped in its own try so a wrongly typed aid value does not abort the rest of the
            // load.
            try {
                mJrttAid = appInfo.metaData.getInt("xp_jrtt_aid");
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
            if (TextUtils.isEmpty(mJrttAppName) || TextUtils.isEmpty(mJrttChannel)) {
                mIsUseJrtt = false;
            }
            mIsSetJrttUID = appInfo.metaData.getBoolean("xp_jrtt_setuid", false);
            SOLogUtil.d(TAG, "jrtt上报=" + (mIsUseJrtt ? "true" : "false"));

            //是否使用广点通SDK
            String mUseGdt = getMediaChannelFromApk(context, "use_gdt");
            if (!TextUtils.isEmpty(mUseGdt) && mUseGdt.equals("use_gdt")) {
                mIsUseGDT = true;
            }
            // Both the secret key and the user action set id must be non-empty; otherwise GDT
            // stays off even when the marker is present.
            if (TextUtils.isEmpty(GDTUtils.getInstance().getAppSecretKey(context))
                    || TextUtils.isEmpty(GDTUtils.getInstance().getUserActionSetID(context))) {
                mIsUseGDT = false;
            }
            SOLogUtil.d(TAG, "gdt上报=" + (mIsUseGDT ? "true" : "false"));

            //渠道
            mChannel = SPUtil.getChannel(context);
            //广点通走读取APK的方式
            if (TextUtils.isEmpty(mChannel) && mIsUseGDT) {
                // Second channel source, used only when preferences gave nothing and GDT is on.
                // Sources run in the order preferences, APK file, HumeSDK for jrtt, a
                // META-INF/channel_ entry, xp_sdk_channel meta-data, then "demo", each only while
                // the channel is still empty. That is why the GDT and jrtt flags are settled
                // above.
                String apkPath = getApkPath(context);
                mChannel = getGDTChannel(apkPath);
                SOLogUtil.d(TAG, "GDT读取channel: " + mChannel);
            }
            //头条走读取APK的方式
            if (TextUtils.isEmpty(mChannel) && mIsUseJrtt) {
                mChannel = HumeSDK.getChannel(context);
                SOLogUtil.d(TAG, "头条读取channel: " + mChannel);
            }
            //后台打包用此方式
            if (TextUtils.isEmpty(mChannel)) {
                // Example: an APK entry META-INF/channel_abc yields "abc".
                mChannel = getChannelFromApk(context, "channel_");
                SOLogUtil.d(TAG, "打包后台读取channel: " + mChannel);
            }
            //使用原方式 例: xp_sdk_demo
            if (TextUtils.isEmpty(mChannel)) {
                mChannel = appInfo.metaData.getString("xp_sdk_channel");
                SOLogUtil.d(TAG, "--manifest--mChannel------------" + mChannel);
            }

            //默认渠道 用于初始化
            if (TextUtils.isEmpty(mChannel)) {
                // Last resort: marks the run as debug and shows a toast so that a missing channel
                // is noticed.
                mChannel = "demo";
                isDebug = true;
                SOToastUtil.showLong("此信息未配置[游戏渠道:mChannel]时提示，接入方请忽略!忽略!忽略!");
            }

            //游戏id 用于初始化
            mAppID = appInfo.metaData.getString("xp_appid");
            // A missing app id only produces a toast; loading continues with mAppID null or empty.
            if (TextUtils.isEmpty(mAppID)) {
                SOToastUtil.showLong("此信息未配置[游戏ID:xp_appid]时提示");
            }
            //游戏微信AppId
            mWxAppID = appInfo.metaData.getString("xp_wx_appid");

            //是否使用快手SDK
            String useKs = getMediaChannelFromApk(context, "use_kuaishou");
            if (!TextUtils.isEmpty(useKs) && useKs.equals("use_kuaishou")) {
                mIsUseKS = true;
            }
            // All three KS values must be non-empty; otherwise the marker alone does not enable
            // KS.
            if (TextUtils.isEmpty(KSUtils.getInstance().getKSAppid(context))
                    || TextUtils.isEmpty(KSUtils.getInstance().getKSAppName(context))
                    || TextUtils.isEmpty(KSUtils.getInstance().getKSChannel(context))) {
                mIsUseKS = false;
            }
            SOLogUtil.d(TAG, "ks上报=" + (mIsUseKS ? "true" : "false"));

            //是否使用百度SDK
            String useBd = getMediaChannelFromApk(context, "use_baidu");
            if (!TextUtils.isEmpty(useBd) && useBd.equals("use_baidu")) {
                mIsUseBaiDu = true;
            }
            // The BaiDu user action set id is numeric, so 0 is treated as unset here.
            if (0 == BaiDuUtils.getInstance().getUserActionSetID(context)
                    || TextUtils.isEmpty(BaiDuUtils.getInstance().getAppSecretKey(context))) {
                mIsUseBaiDu = false;
            }
            SOLogUtil.d(TAG, "bd上报=" + (mIsUseBaiDu ? "true" : "false"));
            //是否使用UC SDK
            String useUc = getMediaChannelFromApk(context, "use_uc");
            if (!TextUtils.isEmpty(useUc) && useUc.equals("use_uc")) {
                mIsUseUC = true;
            }
            try {
                mUCAppId = appInfo.metaData.getInt("xp_uc_appid");
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
            mUCAppName = appInfo.metaData.getString("xp_uc_appname");
            mUCAppChannel = appInfo.metaData.getString("xp_uc_appchannel");
            // Only the name and channel are required here; the numeric UC id is not part of this
            // check.
            if (TextUtils.isEmpty(mUCAppName) || TextUtils.isEmpty(mUCAppChannel)) {
                mIsUseUC = false;
            }
            SOLogUtil.d(TAG, "uc上报=" + (mIsUseUC ? "true" : "false"));

            //是否使用推啊
            String mUseTuia = getChannelFromApk(context, "use_tuia_");
            // An APK entry META-INF/use_tuia_true turns Tuia on outright. Any other suffix, or no
            // entry, falls back to the xp_use_tuia meta-data, which defaults to false, and the
            // advert key check below can still turn it off.
            if (!TextUtils.isEmpty(mUseTuia) && mUseTuia.equals("true")) {
                mIsUseTuia = true;
            } else {
                //默认不使用推啊SDK
                mIsUseTuia = appInfo.metaData.getBoolean("xp_use_tuia", false);
            }

            //未配置推啊advertKey则不启用推啊SDK
            mTuiaAdvertKey = appInfo.metaData.getString("xp_tuia_advertkey");
            if (TextUtils.isEmpty(mTuiaAdvertKey)) {
                mIsUseTuia = false;
            }
            SOLogUtil.d(TAG, "tuia=" + (mIsUseTuia ? "true" : "false"));

            //SDK类型
            String sdkType = getChannelFromApk(context, "sdk_type_");
            // Example: META-INF/sdk_type_rw gives "rw", while sdk_type_zz or no entry leaves "xp".
            mSdkType = XI_PU_SDK;
            if (!TextUtils.isEmpty(sdkType)) {
                if (sdkType.equals(YIN_WAN_SDK)) {
                    mSdkType = YIN_WAN_SDK;
                } else if (sdkType.equals(REN_WAN_SDK)) {
                    mSdkType = REN_WAN_SDK;
                }
            }
            SOLogUtil.d(TAG, "SdkType=" + mSdkType);

            //闪屏广告开关，APK中的标记优先于AndroidManifest配置
            mIsUseSplash = appInfo.metaData.getBoolean("xp_use_splash");
            // Only the exact suffixes "true" and "false" override the manifest value; any other
            // suffix leaves it as read.
            String mUseSplash = getChannelFromApk(context, "use_splash_");
            if (!TextUtils.isEmpty(mUseSplash)) {
                if (mUseSplash.equals("true")) {
                    mIsUseSplash = true;
                } else if (mUseSplash.equals("false")) {
                    mIsUseSplash = false;
                }
            }
            SOLogUtil.d(TAG, "splash=" + (mIsUseSplash ? "true" : "false"));

            //是否显示隐私政策
            mIsShowPolicy = SPUtil.isGetPolicyConfig(context);
            SOLogUtil.d(TAG, "showPolicy=" + mIsShowPolicy);

            //是否启用Bugly SDK
            mIsUseBugly = appInfo.metaData.getBoolean("xp_use_bugly");
            mBuglyAppID = appInfo.metaData.getString("xp_bugly_appid");
            SOLogUtil.d(TAG, "bugly=" + mIsUseBugly + ";appid=" + mBuglyAppID);

            //是否启用字节跳动广告SDK
            mIsUseTTAd = appInfo.metaData.getBoolean("xp_use_ttad");
            // The TTAd app id is read only for the log line and is not stored.
            String mTTAdAppid = appInfo.metaData.getString("xp_ttad_appid");
            SOLogUtil.d(TAG, "ttad=" + mIsUseTTAd + ";appid=" + mTTAdAppid);

        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "配置清单读取 failed" + e.getMessage());
        }
    }

    /**
     * 获取apk路径
     *
     * @param context c
     */
    private static String getApkPath(Context context) {
        // Returns null when no ApplicationInfo is available or reading it throws; otherwise it
        // returns the sourceDir path of the installed APK.
        String resultdata = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) return null;
            resultdata = info.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultdata;
    }

    /**
     * Asks ChannelReader.getChannelByV2 first and calls getChannelByV1 only when that returns
     * null; the result can still be null.
     */
    public static String getChannel(File apkFile) {
        String channel = ChannelReader.getChannelByV2(apkFile);
        if (channel == null) {
            channel = ChannelReader.getChannelByV1(apkFile);
        }
        return channel;
    }

    /**
     * Returns the rest of the first zip entry name that starts with META-INF/ plus channelKey, or
     * "" when nothing matches or the APK cannot be opened. Example: channelKey "use_splash_" and
     * entry META-INF/use_splash_false give "false". Each call opens the APK and walks its entries,
     * and loadConfig makes several such calls.
     */
    public static String getChannelFromApk(Context context, String channelKey) {
        //从APK文件中获取/META-INF目录下的渠道文件的方式获取渠道号
        //channelKey= "channel_" 后台打包使用此方式
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    // Closed in finally so the zip handle is released whether a match was found,
                    // none was, or reading failed.
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret.replace(key, "");
    }

    /**
     * Unlike getChannelFromApk this needs an exact name match, so it only answers whether the
     * marker exists: the result is either channelKey itself or "".
     */
    public static String getMediaChannelFromApk(Context context, String channelKey) {
        //从APK文件中获取/META-INF目录下名称与channelKey完全一致的媒体标记文件
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.equals(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        SOLogUtil.d(TAG, "获取媒体渠道字段截取前: " + ret);
        // Example: META-INF/use_gdt becomes use_gdt; with no match, "" stays "".
        String id = ret.replace("META-INF/", "");
        SOLogUtil.d(TAG, "获取媒体渠道字段截取后: " + id);
        return id;
    }

    /**
     * 获取SDK常用公共参数
     *
     * @param context c
     */
    public static HashMap<String, String> getCommonParams(Context context) {

        try {
            //获取IP地址
            if (mIp == null) {
                XiPuThreadManager.getInstance().getCachePoolThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        mIp = SODeviceUtils.getInstance().getIp3();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "getCommonParams IPThread error: " + e.getMessage());
        }

        // Device info is fetched once and cached. An exception stops the device entries at that
        // point, but the device_id, SDK, ip, oaid and channel entries after this block are still
        // added.
        try {
            //获取硬件对象
            if (mDeviceEntity == null)
                mDeviceEntity = SODeviceUtils.getInstance().acquireDeviceInfo(context);

            //制造商(例如：HUAWEI)
            mCommonParams.put("manufacturer", mDeviceEntity.getManufacturer());
            //型号(例如：HUAWEI HUAWEI G750-T01)
            mCommonParams.put("model", mDeviceEntity.getModel());
            //序列号 可能为空
            mCommonParams.put("serial", mDeviceEntity.getSerial());
            //Mac地址
            mCommonParams.put("mac_address", mDeviceEntity.getMacAddress());
            //IMEI/MEID 双卡/单卡
            mCommonParams.put("imei", mDeviceEntity.getImei1());
            mCommonParams.put("imei2", mDeviceEntity.getImei2());
            mCommonParams.put("meid1", mDeviceEntity.getMeid1());
            mCommonParams.put("meid2", mDeviceEntity.getMeid2());
            //网络类型
            mCommonParams.put("network", mDeviceEntity.getNetwork());
            //系统名和版本
            mCommonParams.put("os_version_name", getOsVersionInfo()[0]);
            // getOsVersionInfo is called twice and returns empty strings only while mDeviceEntity
            // is null, which the lines above rule out.
            mCommonParams.put("os_version", getOsVersionInfo()[1]);
            //屏幕信息(包括宽度、高度、dpi以及是否是全面屏)
            mCommonParams.put("screen", mDeviceEntity.getScreen());
            //Android ID
            mCommonParams.put("android_id", mDeviceEntity.getAndroidID());
            //手机号码(有可能为空)
            mCommonParams.put("phone", mDeviceEntity.getPhone());
            //App版本号
            mCommonParams.put("app_version_code", mDeviceEntity.getVersionCode() + "");
            //App版本名
            mCommonParams.put("app_version_name", mDeviceEntity.getVersionName());

            //包名
            mCommonParams.put("package_name", mDeviceEntity.getPackageName());
            //经纬度(经度,纬度)
            mCommonParams.put("location", mDeviceEntity.getLocation());
            //平台(例如：android)
            mCommonParams.put("platform", getPlatform());

            //是否为模拟器
            mCommonParams.put("is_suit", SOEmulatorUtil.isEmulator(context) ? "1" : "0");
            // getKid may also write the resolved id to preferences and to the SD card.
            mCommonParams.put("kid", getKid(context));
        } catch (Exception e) {
            SOLogUtil.e(TAG, "getCommonParams() Exception: " + e.getMessage());
            //捕获异常信息，防止闪退
        }

        //设备ID
        if (!TextUtils.isEmpty(SPUtil.getDeviceId()))
            mCommonParams.put("device_id", SPUtil.getDeviceId());

        //SDK版本  用于统计
        mCommonParams.put("sdk_version", "v1");
        // Fixed version markers. The sdk_ui entry that follows is the name mapped from getSdkUI;
        // for example, 3 gives "mori".
        mCommonParams.put("sdk_code", "120");
        //SDK UI
        mCommonParams.put("sdk_ui", getCurrentSdkUI(getSdkUI()));
        //ip
        mCommonParams.put("ip", getIP());
        //oaid
        mCommonParams.put("oaid", getOaid());
        //channel
        mCommonParams.put("channel", getChannel());
        SOLogUtil.d(TAG, "getCommonParams: " + mCommonParams.toString());
        // Returns the shared map itself, not a copy.
        return mCommonParams;
    }

    /**
     * Maps 2, 3 and 4 to their names; 1 and every other number give "xipu".
     */
    private static String getCurrentSdkUI(int sdkUI) {
        String sdkStr = "xipu";
        switch (sdkUI) {
            case 2:
                sdkStr = "chuanqi";
                break;
            case 3:
                sdkStr = "mori";
                break;
            case 4:
                sdkStr = "qinggong";
                break;
        }
        return sdkStr;
    }

    /**
     * 获取系统名+号
     */
    public static String[] getOsVersionInfo() {
        // Returns two empty strings before getCommonParams has created the device entity, and its
        // elements are never null.
        if (mDeviceEntity == null) return new String[]{"", ""};
        String mobile_system = mDeviceEntity.getOSVersionName();
        String mobile_version = mDeviceEntity.getOSVersionCode();
        return new String[]{TextUtils.isEmpty(mobile_system) ? "" : mobile_system, TextUtils.isEmpty(mobile_version) ? "" : mobile_version};
    }


    /**
     * 静默获取kid id
     *
     * @param activity a
     */
    public static String getKid(Context activity) {
        //获取sd卡kid(sd卡)
        String sdPath = SOFileUtil.obtainFilePath(activity, "sysgem", "android_id");
        // Sources are tried in order until one is non-empty: the sysgem/android_id file, the
        // "xp_kid" preference, the oaid, then the device entity's own kid. Only the last two are
        // written back, to both the preference and the file; a value found in the file is not
        // copied to preferences, and a preference value is not copied to the file.
        String kid = "";
        if (SOFileUtil.isFileExist(sdPath)) {
            try {
                // The file is read a second time when non-empty; an IOException leaves kid empty,
                // so the next source is tried.
                kid = TextUtils.isEmpty(SOFileUtil.readFileSdcardFile(sdPath)) ? kid : SOFileUtil.readFileSdcardFile(sdPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SOLogUtil.d(TAG, "sd kid: " + kid);
        }

        //获取唯一id（sp）
        if (TextUtils.isEmpty(kid)) {
            kid = (String) SPUtil.getInstance().get("xp_kid", "");
            SOLogUtil.d(TAG, "sp kid: " + kid);
        }

        //获取唯一id（oaid）
        if (TextUtils.isEmpty(kid)) {
            String oaid = getOaid();
            if (!TextUtils.isEmpty(oaid)) {//过滤掉全为0的无效oaid
                // Zeros and hyphens are stripped only for this test; if any other character
                // remains, the unstripped oaid becomes the kid.
                oaid = oaid.replaceAll("0|-", "");
                if (!TextUtils.isEmpty(oaid)) {
                    kid = getOaid();
                    SPUtil.getInstance().put("xp_kid", kid);
                    try {
                        SOFileUtil.writeFileSdcardFile(sdPath, kid, false);
                    } catch (IOException e) {
                        SOLogUtil.e(TAG, "使用oaid 写入错误");
                    }
                    SOLogUtil.d(TAG, "oaid 保存: " + kid);
                }
            }
        }

        //获取唯一id(算法获取)
        if (TextUtils.isEmpty(kid)) {
            // Needs mDeviceEntity, which getCommonParams creates before it calls getKid.
            kid = mDeviceEntity.getKid();
            SPUtil.getInstance().put("xp_kid", kid);
            try {
                SOFileUtil.writeFileSdcardFile(sdPath, kid, false);
            } catch (IOException e) {
                SOLogUtil.e(TAG, "使用kid算法 写入错误");
            }
            SOLogUtil.d(TAG, "kid算法 保存: " + kid);
        }

        //防止为空时空指针
        if (!TextUtils.isEmpty(kid) && kid.length() > 50) {
            kid = kid.substring(0, 50);
        }
        SOLogUtil.d(TAG, "截取后kid: " + kid);
        return kid;
    }

    /**
     * 获取唯一kid id
     *
     * @param activity a
     */
    public static String getUniqueKid(Activity activity) {
        //获取sd卡kid(sd卡)
        String sdPath = SOFileUtil.obtainFilePath(activity, "sysgem", "android_id");
        // Reads the old sysgem/android_id file first, then the newer path. Only when both are
        // missing or empty does it take the device entity's kid, and that value is written to the
        // newer path only. An IOException returns whatever was read so far, possibly "".
        String kid = "";
        //从新路径获取kid
        String sdNewPath = SOFileUtil.obtainFilePath(activity, "android/data/com.valtavo.msdk", "monkey");
        try {
            if (SOFileUtil.isFileExist(sdPath) && !TextUtils.isEmpty(SOFileUtil.readFileSdcardFile(sdPath))) {
                kid = SOFileUtil.readFileSdcardFile(sdPath);
            } else if (SOFileUtil.isFileExist(sdNewPath) && !TextUtils.isEmpty(SOFileUtil.readFileSdcardFile(sdNewPath))) {
                kid = SOFileUtil.readFileSdcardFile(sdNewPath);
            }
            if (TextUtils.isEmpty(kid)) {
                kid = mDeviceEntity.getKid();
                SOFileUtil.writeFileSdcardFile(sdNewPath, kid, false);
            }
        } catch (IOException e) {
            SOLogUtil.e(TAG, "kid读写错误");
        }
        return kid;
    }

    //---------------- 以下方法用于保存txt账号列表、最新登录的账号 -------------------

    // 保存UserModel账号列表
    public static void saveUserEntityList(Activity activity) {
        // Removes at most one earlier entry with the current user's openid and then appends the
        // current user, so the latest login ends up last without a duplicate openid. getUserModel
        // must be non-null, and every listed openid too, since getOpenid and equals are called on
        // them.
        for (int i = 0; i < ParamUtil.getUserModelList().size(); i++) {
            if (mUserModelList.get(i).getOpenid().equals(getUserModel().getOpenid())) {
                mUserModelList.remove(i);
                break;
            }
        }

        SOLogUtil.d(TAG, "saveUserEntityList: " + getUserModel().toString());
        mUserModelList.add(getUserModel());

        persistUserList(activity);
    }

    // 持久化账号列表UserModel --> json(sd卡、sp)
    public static void persistUserList(Activity activity) {
        SOLogUtil.d(TAG, "persistUserList()");
        for (UserModel userModel : mUserModelList) {
            SOLogUtil.d(TAG, "persistUserList(): " + userModel.toString());
        }
        // Writes the same list twice: plain JSON under "xp_account" in preferences, and a file
        // whose text is "log_msg:[v1]" followed by the encrypted JSON. loadUserList uses the [v1]
        // tag to find where the payload starts.
        SPUtil.getInstance().put("xp_account", JSON.toJSONString(mUserModelList));
        try {
            String sdPath = SOFileUtil.obtainFilePath(activity, "sysgem", activity.getPackageName() + ".info");
            SOFileUtil.writeFileSdcardFile(sdPath, "log_msg:" + "[v1]" + SOFileUtil.encrypt(JSON.toJSONString(mUserModelList)), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取账号列表UserModel<List>(sd卡、sp)
    public static void loadUserList(Activity activity) {

        SOLogUtil.d(TAG, "loadUserList()");
        if (!SOCommonUtil.hasContext(activity)) {
            SOLogUtil.d(TAG, "loadUserList() activity is null");
            return;
        }

        try {
            String sdPath = SOFileUtil.obtainFilePath(activity, "sysgem", activity.getPackageName() + ".info");
            if (SOFileUtil.isFileExist(sdPath)) {
                String bodyText = SOFileUtil.readFileSdcardFile(sdPath);
                if (TextUtils.isEmpty(bodyText)) return;
                // Parses the tag between the first "[" and "]". Example: "log_msg:[v1]XYZ" gives
                // start 9, end 11, tag "v1" and payload "XYZ" from index 12. Text without a "]"
                // gets an empty tag and is read as an untagged body after the "log_msg:" prefix.
                int startIndex = bodyText.indexOf("[") + 1;
                int endIndex = bodyText.indexOf("]");
                String signType = "";
                if (endIndex != -1)
                    signType = bodyText.substring(startIndex, endIndex);
                // Any tag other than v1 or empty deletes the file and leaves the in-memory list
                // unchanged.
                if (!"v1".equals(signType) && !"".equals(signType)) {
                    //错误签名，删除此文件
                    SOFileUtil.deleteFile(sdPath);
                } else {
                    String decodeText;
                    if ("".equals(signType)) {
                        decodeText = bodyText.substring("log_msg:".length());
                        decodeText = SOFileUtil.decrypt(decodeText);
                    } else {
                        decodeText = bodyText.substring(endIndex + 1);
                        decodeText = SOFileUtil.decrypt(decodeText);
                    }
                    // Reassigns the field instead of refilling the old list, so a list obtained
                    // earlier from getUserModelList no longer reflects the accounts; a null parse
                    // result becomes an empty list.
                    mUserModelList = JSON.parseArray(decodeText, UserModel.class);
                    if (mUserModelList == null) mUserModelList = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //合并shared中的账号数据
        getSpUserEntityList();
        //合并后的账号列表重新持久化到sd卡和shared
        SOLogUtil.d(TAG, "loadUserList() UserModelList size: " + mUserModelList.size());
        // Runs even when the file was missing, unreadable or deleted, so each load rewrites both
        // the preferences copy and the file from the merged list.
        persistUserList(activity);


    }

    /**
     * 获取sp存储的用户数据
     */
    public static void getSpUserEntityList() {
        try {
            // Entries from preferences are appended only when their openid is not already in
            // memory, so on a duplicate the in-memory entry wins and keeps its position.
            String account = (String) SPUtil.getInstance().get("xp_account", "");
            if (!TextUtils.isEmpty(account)) {
                List<UserModel> userModels = new ArrayList<>();
                userModels.addAll(JSON.parseObject(account, new TypeReference<List<UserModel>>() {
                }));
                Iterator<UserModel> iterator = userModels.iterator();
                while (iterator.hasNext()) {
                    UserModel userModel = iterator.next();
                    //遍历userModelList中使运行内存容器中的账号数据优先级更高
                    for (UserModel userModelSD : mUserModelList) {
                        // Compares by openid only; a preferences entry with a null openid throws
                        // into the catch below, and then nothing from preferences is added.
                        if (userModel.getOpenid().equals(userModelSD.getOpenid())) {
                            SOLogUtil.d(TAG, "remove userModel " + userModel.toString());
                            iterator.remove();
                            break;
                        }
                    }
                }
                if (userModels.size() > 0) {
                    mUserModelList.addAll(userModels);
                }
            }
        } catch (Exception e) {
            SOLogUtil.d(TAG, "getSpUserEntityList() Exception: " + e.getMessage());
        }
    }

    /**
     * 获取隐私配置
     *
     * @param activity d
     * @param handler  h
     */
    public static void obtainPolicyConfig(Activity activity, Handler handler) {
        // Requests the policy only while no model is stored; once setPolicyModel has stored one,
        // calls do nothing.
        if (policyModel == null) {
            NetworkUtil.getInstance().obtainPolicy(activity, handler);
        }
    }

    /**
     * 获取SDK常用配置
     *
     * @param activity d
     * @param handler  h
     */
    public static void obtainConfig(Activity activity, Handler handler) {
        // Same guard as obtainPolicyConfig: no request once setConfigModel has stored a model.
        if (mConfigModel == null) {
            NetworkUtil.getInstance().obtainConfig(activity, handler);
        }
    }

    /**
     * 获取accessToken
     *
     * @return
     */
    public static String getAccessToken() {
        // Returns "" when no user model is set.
        return getUserModel() != null ? getUserModel().getAccessToken() : "";
    }

    /**
     * 获取公告模型
     */
    public static AnnouncementModel getAnnouncementModel() {
        return mAnnouncementModel;
    }

    /**
     * 获取防沉迷模型对象
     */
    public static AntiAddictionModel getAntiAddictionModel() {
        return mAntiAddictionModel;
    }

    /**
     * 获取游戏ID
     *
     * @return mAppID
     */
    public static String getAppID() {
        return mAppID;
    }

    /**
     * 获取游戏服务器密匙
     *
     * @return mAppSecret
     */
    public static String getAppsecret() {
        return mAppSecret;
    }

    /**
     * 获取实名制模型
     */
    public static AuthenticationModel getAuthenticationModel() {
        return authenticationModel;
    }

    /**
     * 获取bugly appId
     *
     * @return
     */
    public static String getBuglyAppID() {
        return mBuglyAppID;
    }

    /**
     * 获取渠道
     *
     * @return mChannel
     */
    public static String getChannel() {
        return mChannel;
    }

    /**
     * 获取配置模型
     */
    public static ConfigModel getConfigModel() {
        return mConfigModel;
    }

    /**
     * 获取强制实名标记
     *
     * @return
     */
    public static String getForceIdentity() {
        return TextUtils.isEmpty(mForceIdentity) ? "0" : mForceIdentity;
    }

    /**
     * 使用广点通获取渠道
     *
     * @param apkPath a
     */
    private static String getGDTChannel(String apkPath) {
        // Passes the APK path from getApkPath to getChannel(File).
        return getChannel(new File(apkPath));
    }

    /**
     * 获取ip地址
     *
     * @return mIp
     */
    public static String getIP() {
        return TextUtils.isEmpty(mIp) ? "0.0.0.0" : mIp;
    }

    /**
     * 获取防沉迷实名状态  1：已实名  0：未实名
     *
     * @return
     */
    public static String getIdentityStatus() {
        return TextUtils.isEmpty(mIdentityStatus) ? "0" : mIdentityStatus;
    }

    /**
     * 获取头条AID
     *
     * @return
     */
    public static int getJrttAid() {
        return mJrttAid;
    }

    /**
     * 获取头条AppName
     *
     * @return
     */
    public static String getJrttAppName() {
        return mJrttAppName;
    }

    /**
     * 获取头条Channel
     *
     * @return
     */
    public static String getJrttChannel() {
        return mJrttChannel;
    }


    /**
     * 获取登录角色实体类
     */
    public static RoleModel getLoginRoleEntity() {
        return mLoginRoleEntity;
    }

    public static MarqueeModel getMarqueeModel() {
        return mMarqueeModel;
    }

    /**
     * 获取菜单列表数据
     *
     * @return ArrayList
     */
    public static List<BallMenuModel> getMenuModelList() {
        return mMenuModelList;
    }

    /**
     * 获取是否需要绑定手机
     *
     * @return
     */
    public static String getNeedBind() {
        return TextUtils.isEmpty(mNeedBind) ? "0" : mNeedBind;
    }

    /**
     * 获取需要实名验证防沉迷标记  1：需要验证  0：无需验证
     *
     * @return
     */
    public static String getNeedIdentity() {
        return TextUtils.isEmpty(mNeedIdentity) ? "0" : mNeedIdentity;
    }

    /**
     * 获取权限列表(6.0动态申请的权限)
     *
     * @return mNeedPermissionList
     */
    public static List<String> getNeedPermissionList() {
        // Returns the live list rather than a copy.
        return mNeedPermissionList;
    }

    /**
     * 获取oaid(maybe)
     *
     * @return
     */
    public static String getOaid() {
        // Never returns null: it gives "" before any oaid arrives.
        return oaid == null ? "" : oaid;
    }

    /**
     * 是否存在旧数据
     *
     * @return
     */
    public static String getOldName() {
        return mOldName;
    }

    /**
     * 旧数据的openID
     *
     * @return
     */
    public static String getOldOpenid() {
        return mOldOpenid;
    }

    /**
     * 获取权限列表(已经拥有的权限)
     *
     * @return mPermissionList
     */
    public static List<String> getPermissionList() {
        return mPermissionList;
    }

    /**
     * 获取平台
     */
    public static String getPlatform() {
        return "android";
    }

    /**
     * 获取隐私配置模型
     */
    public static PolicyModel getPolicyModel() {
        return policyModel;
    }

    /**
     * 获取随机注册/手机注册生成的账号
     *
     * @return
     */
    public static String getRandomAccount() {
        return TextUtils.isEmpty(randomAccount) ? "" : randomAccount;
    }

    /**
     * 获取随机注册/手机注册生成的密码
     *
     * @return
     */
    public static String getRandomPassword() {
        return TextUtils.isEmpty(randomPassword) ? "" : randomPassword;
    }

    /**
     * 获取当前屏幕方向
     */
    public static int getScreenType() {
        return mScreenType;
    }

    public static String getSdkType() {
        // Returns "" while loadConfig has not set a type.
        return TextUtils.isEmpty(mSdkType) ? "" : mSdkType;
    }

    /**
     * 获取是否显示实名功能  1：显示  0：关闭
     *
     * @return
     */
    public static String getShowIdentity() {
        // Unlike the other identity flags, this one defaults to "1" when empty.
        return TextUtils.isEmpty(mShowIdentity) ? "1" : mShowIdentity;
    }

    /**
     * 获取推啊advertKey
     *
     * @return
     */
    public static String getTuiaAdvertKey() {
        return mTuiaAdvertKey;
    }

    /**
     * 获取UC渠道id
     */
    public static String getUCAppChannel() {
        return mUCAppChannel;
    }

    /**
     * 获取UC游戏id
     */
    public static int getUCAppId() {
        return mUCAppId;
    }

    /**
     * 获取UC游戏名称
     */
    public static String getUCAppName() {
        return mUCAppName;
    }

    /**
     * 获取最新登录的user模型
     */
    public static UserModel getUserModel() {
        return mUserModel;
    }

    /**
     * 获取账号列表实体类
     *
     * @return ArrayList
     */
    public static List<UserModel> getUserModelList() {
        // Returns the live list, not a copy; saveUserEntityList, setUserModelList and
        // getSpUserEntityList change it in place.
        return mUserModelList;
    }


    /**
     * 获取Vip实体模型
     */
    public static VipcertificationModel getVipcertificationModel() {
        return vipcertificationModel;
    }

    /**
     * 获取游戏微信AppId
     *
     * @return
     */
    public static String getWxAppID() {
        return mWxAppID;
    }

    /**
     * 获取隐私回调
     */
    public static XiPuPrivacyCallback getXiPuPrivacyCallback() {
        return mXiPuPrivacyCallback;
    }

    /**
     * May be null; getSdkUI checks for that before reading it.
     */
    public static XpAppConfigModel getXpAppConfigModel() {
        return mXpAppConfigModel;
    }

    /**
     * 游戏是否激活
     *
     * @return mIsActivate
     */
    public static boolean isActivate() {
        return mIsActivate;
    }

    /**
     * 获取是否启用防沉迷时间计时功能
     */
    public static boolean isIsRunIdentityJob() {
        return isRunIdentityJob;
    }

    /**
     * 获取游戏是否start状态
     *
     * @return isStart
     */
    public static boolean isIsStart() {
        return isStart;
    }

    /**
     * 获取是否启用bugly
     */
    public static boolean isIsUseBugly() {
        return mIsUseBugly;
    }

    /**
     * 获取是否启用字节跳动广告SDK
     */
    public static boolean isIsUseTTAd() {
        return mIsUseTTAd;
    }

    /**
     * 是否设置头条UID
     *
     * @return
     */
    public static boolean isSetJrttUID() {
        return mIsSetJrttUID;
    }

    //是否启用百度
    public static boolean isUseBaiDu() {
        // Like the other media flags below, this is true only after loadConfig found both the
        // marker and the settings it needs.
        return mIsUseBaiDu;
    }

    //是否启用广点通
    public static boolean isUseGDT() {
        return mIsUseGDT;
    }

    //是否启用头条
    public static boolean isUseJrtt() {
        return mIsUseJrtt;
    }

    //是否启用快手
    public static boolean isUseKS() {
        return mIsUseKS;
    }

    /**
     * 是否启用闪屏SDK
     *
     * @return
     */
    public static boolean isUseSplash() {
        // Holds the xp_use_splash manifest value, overridden by a META-INF/use_splash_true or
        // use_splash_false entry.
        return mIsUseSplash;
    }

    /**
     * 是否启用推啊SDK
     *
     * @return
     */
    public static boolean isUseTuia() {
        return mIsUseTuia;
    }

    //是否启用UC
    public static boolean isUseUC() {
        return mIsUseUC;
    }

}
