/*
 * Declares the calls a game makes on the SDK: initialisation with the game's callback, the welcome
 * and privacy step, login and logout, and role reports. It also covers payment with a fixed amount
 * or a free-form map, and forwards of the activity's lifecycle and results.
 */
package com.valtavo.msdk;

import android.app.Activity;
import android.content.Intent;

import com.valtavo.msdk.callback.XiPuPrivacyCallback;
import com.valtavo.msdk.callback.XiPuSDKCallback;
import com.valtavo.msdk.model.RoleModel;

import java.util.HashMap;

/**
 * SDK 对外接口
 */
public interface IXiPuSDK {

    /**
     * 获取SDK callback
     */
    XiPuSDKCallback getCallback();

    /**
     * 初始化SDK
     *
     * @param context         Activity
     * @param mCallback       CP callback
     * @param screen_type     屏幕方向
     * @param checkPermission 需要动态获取的权限
     */
    void init(Activity context, XiPuSDKCallback mCallback, int screen_type, String[] checkPermission);

    /**
     * 开屏
     */
    void welcome(Activity activity, int screen_type);

    /**
     * 开屏，同意隐私协议后回调
     */
    void welcome(Activity activity, int screen_type, XiPuPrivacyCallback xiPuPrivacyCallback);

    /**
     * 登录
     */
    void login(Activity activity);

    /**
     * 登出
     */
    void logout();

    /**
     * 激活SDK
     */
    void activate(Activity activity);

    /**
     * 创角上报数据
     */
    void createRole(Activity activity, RoleModel roleEntity);

    /**
     * 登录上报数据
     */
    void loginRole(Activity activity, RoleModel roleEntity);

    /**
     * 升级上报数据
     */
    void upgradeRole(Activity activity, RoleModel roleEntity);

    /**
     * 支付
     */
    void pay(Activity activity, RoleModel roles, int amount, String cpCallBack);

    /**
     * 支付（自定义参数）
     */
    void pay(Activity activity, RoleModel roleModel, HashMap<String, String> extInfo);

    /**
     * Receives the intent the activity was started with; later intents come through onNewIntent.
     */
    void onCreate(Activity activity, Intent intent);

    /**
     * Unlike the other lifecycle forwards, onStart and onNewIntent take no activity.
     */
    void onStart();

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onNewIntent(Intent intent);

    void thirdInit();

    /**
     * Receives the activity's result arguments unchanged, as GameActivity forwards them.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
