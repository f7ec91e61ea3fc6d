package com.valtavo.msdk.callback;

/**
 * SDK 回调客户端处理结果接口
 */

public interface XiPuHandlerCallback {
    /**
     * sdk激活接口
     *
     * @param isSuccess
     */
    void onSDKActivate(boolean isSuccess);

    /**
     * sdk初始化接口
     */
    void onSDKInit();

    /**
     * sdk退出接口
     */
    void onSDKExit();

    /**
     * 查询隐私协议结果接口
     */
    void onCheckPolicy(boolean isShowPolicy);

    /**
     * 查询版本结果接口
     */
    void onCheckUpdate(String buttonName, Object appUpgradeModel);

    /**
     * 隐藏自动登录
     */
    void onHideAutoLogin();

    /**
     * 显示防沉迷弹框
     */
    void onShowAntiAddiction();

    /**
     * 防沉迷弹窗退出
     */
    void onExitAntiAddiction();

    /**
     * 查询配置文件是否加载完成
     */
    void onCheckConfig(boolean isSuccess);

    /**
     * 登录成功
     */
    void onLoginSuccess();
}
