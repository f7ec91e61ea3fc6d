/*
 * Holds the SDK's shared constants: identifiers and local file names, reporting endpoints, action
 * names for the floating ball and its windows, API endpoints built from one base address, key
 * strings, UI style codes and a callback type enum. SERVER_URL is the only non-final field, and no
 * field is changed anywhere in this class.
 */
package com.valtavo.msdk.config;

public class XiPuConfigInfo {

    public static final String SDK_CODE = "120";

    //android 新版保存文件的路径，高版本中保存配置或者日志文件
    public static final String SDK_NEW_PATH = "android/data/com.valtavo.msdk";

    public static final String SDK_DEVICE_ID = "monkey";
    public static final String SDK_FOLDER_LOCATION = "sysgem"; // 系统文件专用位置原始位置
    /**
     * The leading dot keeps this file out of default directory listings.
     */
    public static final String SDK_FILENAME = ".info"; // 系统参数文件
    public static final String SDK_LOG_FILENAME = "log.info"; // 系统log文件
    public static final String SDK_ID_FILENAME = "android_id"; // 设备ID文件名
    public static final String SDK_SP_NAME = "kwd_info";

    /**
     * SDK_VERSION and SDK_ENCRYPT_VERSION are separate constants that share one value, so either
     * can change without the other.
     */
    public static final String SDK_VERSION = "v1";
    public static final String SDK_ENCRYPT_VERSION = "v1";

    //平台标识
    public static final String PLATFORM = "android";

    /**
     * This is a key name, not an address like the report constants after it.
     */
    public static final String SDK_ID_JRTT_REPORT = "report_jrtt"; // 是否上报今日头条
    /**
     * These four report addresses and SERVER_REPORT_URL are separate literals on one host, so a
     * host change must be made in each of them.
     */
    public static final String REPORT_GDT_REGISTER_URL = "http://rd.sdkhost.example/gdt/gdt_register_log.php"; // 广点通注册上报
    public static final String REPORT_JRTT_REGISTER_URL = "http://rd.sdkhost.example/jrtt/jrtt_register_log.php"; // 今日头条注册上报
    public static final String REPORT_JRTT_PAY_URL = "http://rd.sdkhost.example/jrtt/jrtt_trade_log.php"; // 今日头条支付上报
    public static final String REPORT_UC_PAY_URL = "http://rd.sdkhost.example/uc/uc_trade_log.php"; // UC联运支付上报
    /**
     * This is the only address in this report group on a different host, and the only one using
     * HTTPS.
     */
    public static final String THIRD_API_TUIA_URL = "https://activity.tuia.cn/log/effect/v2"; // 推啊渠道 请求渠道订单接口


    public static final String SERVER_REPORT_URL = "http://rd.sdkhost.example/";

    //悬浮球的点击
    public static final String AGREEMENT_CLOSE_BALL = "close_ball";   //关闭悬浮球
    public static final String AGREEMENT_CLOSE_WINDOW = "close_window";   //关闭窗口

    public static final String AGREEMENT_SHOW_BALL = "show_ball";   //显示悬浮球
    public static final String AGREEMENT_REFRESH_WINDOW = "refresh_window";   //刷新窗口
    public static final String AGREEMENT_SWITCH_ACCOUNT = "switch_account"; // 切换账号
    public static final String AGREEMENT_JUMP_URL = "jump_url"; //跳转
    public static final String AGREEMENT_OPEN_FORUM = "open_forum"; //进入论坛
    public static final String AGREEMENT_SCHEME = "kwsdk";

    /**
     * Each pay action begins with the value of AGREEMENT_CLOSE_WINDOW, so a prefix or substring
     * test on that value also matches all four of these.
     */
    public static final String AGREEMENT_PAY_SUCCESS = "close_window_pay_success";   //关闭窗口-支付成功
    public static final String AGREEMENT_PAY_FAILED = "close_window_pay_failed";   //关闭窗口-支付失败
    public static final String AGREEMENT_PAY_CONFIRM = "close_window_pay_confirm";   //关闭窗口-支付确认
    public static final String AGREEMENT_PAY_CANCEL = "close_window_pay_cancel";   //关闭窗口-支付取消

    //服务器地址
    public static String SERVER_URL = "https://api.sdkhost.example/v1/";
    /**
     * Each endpoint below is joined to SERVER_URL once, when the class is initialised. Any outside
     * write to SERVER_URL first triggers that initialisation, so reassigning it later leaves every
     * derived URL on the original base.
     */
    public static final String PRIVACYPOLICY_URL = SERVER_URL + "privacy_policy/config";
    public static final String LOGIN_URL = SERVER_URL + "user/login"; // user/login
    public static final String TOKEN_LOGIN_URL = SERVER_URL + "user/login/token"; // token 登录接口
    public static final String REGISTERACCOUNT_URL = SERVER_URL + "user/register"; // user/register
    public static final String REGISTERPHONE_URL = SERVER_URL + "user/phone_register"; // user/ phone_register
    public static final String LOGINPHONE_URL = SERVER_URL + "user/login/phone"; // user/login/phone
    public static final String CONTACTINFO_URL = SERVER_URL + "user/contact"; // user/contact

    public static final String SENDVERIFYCODE_URL = SERVER_URL + "user/send_verifycode"; // user/send_verifycode
    public static final String FORGOTPASSWD_URL = SERVER_URL + "user/forgot_password"; // user/forgot_password
    /**
     * FORGOTPASSWD_URL and FORGET_PWD_URL are distinct paths, not aliases.
     */
    public static final String FORGET_PWD_URL = SERVER_URL + "user/forgot_modifypwd"; // user/forgot_modifypwd
    public static final String MODIFYPASSWD_URL = SERVER_URL + "user/modify_password"; // user/modify_password

    public static final String BINDPHONE_URL = SERVER_URL + "user/bind_phone"; // 手机绑定
    public static final String QUERY_BINDIDENTITY_INFO = SERVER_URL + "user/identity_status"; // 实名认证查询
    public static final String BINDIDENTITY = SERVER_URL + "user/identity"; // 绑定身份信息
    public static final String CREATE_RANDOM_ACCOUNT = SERVER_URL + "user/anonymous_account"; // 创建匿名账号
    /**
     * This uses a different path from MODIFYPASSWD_URL above, so the two constants cannot be
     * swapped.
     */
    public static final String CHANGE_PASSWORD = SERVER_URL + "red/usercenter/modify_password"; // 修改密码

    public static final String CREATEROLE_URL = SERVER_URL + "user/create_role"; // user/creat_role
    public static final String LOGINROLE_URL = SERVER_URL + "user/role_login"; // user/role_login
    public static final String ROLEUPGRADE_URL = SERVER_URL + "user/role_upgrade"; // user/role_upgrade 角色升级上报
    public static final String CHANGEUSERNAME_URL = SERVER_URL + "user/modify_username"; // user/modify_username 角色改名
    public static final String ACTIVATE_URL = SERVER_URL + "device/activate"; // device/activate
    public static final String AGREEMENT_URL = SERVER_URL + "agreement"; // agreement

    public static final String GET_BALANCE_URL = SERVER_URL + "user/get_balance"; // user/get_balance
    public static final String TRADE_URL = SERVER_URL + "pay/trades"; // pay/trades
    public static final String MAKE_ORDER_URL = SERVER_URL + "h5pay/make_order"; // h5pay/make_order
    public static final String QUERY_ORDER_URL = SERVER_URL + "h5pay/query_order"; // h5pay/query_order
    public static final String GET_UESRNAME_URL = SERVER_URL + "user/get_username"; //获取详细用户信息（目前主要用于获取用户名）
    public static final String APPCONFIG_URL = SERVER_URL + "app/config"; // app/config
    public static final String UPGRADE_URL = SERVER_URL + "app/upgrade"; // app/upgrade

    public static final String USERCENTER = SERVER_URL + "usercenter/start_page"; // 用户中心

    // 查询头条的相关配置
    public static final String QUERY_JRTT_CONFIG = SERVER_URL + "device/check_activate";

    // 查询和轮训支付上报的地址
    public static final String QUERY_PAY_REPORT = SERVER_URL + "h5pay/query_pay_report";

    public static final String JPUSH_RID = SERVER_URL + "jpush/rid"; //上报jpush rid

    /**
     * All the key values below are distinct, and every one except SP_ENVIRONMENT carries the xp_
     * prefix.
     */
    public static final String SP_SHOW_IDENTITY = "xp_show_identity";
    public static final String SP_ISFIRST = "xp_isfirst";
    public static final String SP_TUIAID = "xp_tuiaid"; // 推啊渠道进入游戏
    public static final String SP_JUMP_PERMISSIONS = "xp_jump_permissions";  // 跳转权限
    public static final String SP_DERVICE_ID = "xp_device_id";
    public static final String SP_LOGIN_MARK = "xp_login_mark";
    public static final String SP_SAVE_MENU_LOCATION = "xp_save_menu_location";
    public static final String SP_ACCOUNT = "xp_account";
    public static final String SP_LAST_PHONE = "xp_last_phone";
    public static final String SP_NOTREMIND_BINDPHONE  = "xp_notremind_bindphone";
    public static final String SP_LAST_LOGIN_OPENID = "xp_last_login_openid";
    public static final String SP_CHANNEL = "xp_channel";
    public static final String SP_ISACTIVATE = "xp_activate";
    public static final String SP_KID = "xp_kid";

    public static final String SP_ENVIRONMENT = "api_environment";

    public static final String SP_POLICY_TITLE = "xp_policy_title"; // 隐私政策Title
    public static final String SP_POLICY_URL = "xp_policy_url"; // 隐私政策Url
    public static final String SP_IS_SHOW_POLICY = "xp_is_show_policy"; // 是否显示隐私政策
    public static final String SP_IS_GET_POLICY_CONFIG = "xp_is_get_policy_config"; // 是否获取隐私政策配置
    public static final String SP_SAVE_ORDER = "xp_save_order"; // 支付成功，保存订单信息

    /**
     * SDK标识值，设置此值进行区分sdk ui设计
     */
    public class UI {
        /**
         * These are four distinct codes from 1 to 4. A non-static inner class may still declare
         * them because they are compile-time constants.
         */
        public static final int SDK_UI_XP = 1;
        public static final int SDK_UI_CQ = 2;
        public static final int SDK_UI_MR = 3;
        public static final int SDK_UI_QG = 4;
    }

    /**
     * 功能接口回调类型
     */
    public enum USERCALLBACK_TYPE {
        /**
         * Declaration order sets each value's ordinal, so reordering changes ordinal() and
         * anything stored by it.
         */
        USERCALLBACK_BIND_IDENTITY, // 绑定身份
        USERCALLBACK_BIND_PHONE, // 绑定手机
        USERCALLBACK_UPGRADEUSER,  // 升级通用用户
        USERCALLBACK_ANNOUNCEMENT // 公告面板
    }

}
