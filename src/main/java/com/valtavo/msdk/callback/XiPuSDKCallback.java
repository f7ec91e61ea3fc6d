package com.valtavo.msdk.callback;

import java.util.HashMap;

/**
 * SDK 回调游戏（CP）接口
 */
public interface XiPuSDKCallback {
    /**
     * 登录成功
     */
    void loginSuccess(HashMap<String, Object> sdkUserInfoMap);

    /**
     * 切换账号
     */
    void changeAccount();

    /**
     * 支付成功
     */
    void paySuccess();

    /**
     * 支付失败
     */
    void payFailure(String msg);

    /**
     * 退出游戏
     */
    void exit();
}
