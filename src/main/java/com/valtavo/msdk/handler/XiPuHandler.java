/*
 * Turns integer message codes posted to an Android Handler into calls on one XiPuHandlerCallback,
 * so SDK events reach the callback on the thread whose Looper this handler runs on. Senders post a
 * Message whose what field is one of the constants below, and handleMessage picks the matching
 * callback method. For update results it forwards msg.obj untouched. The callback sits in a static
 * field, so every instance shares whichever callback was passed to the most recent constructor.
 */
package com.valtavo.msdk.handler;

import android.os.Handler;
import android.os.Message;

import com.valtavo.msdk.callback.XiPuHandlerCallback;
import com.valtavo.msdk.util.ParamUtil;

public class XiPuHandler extends Handler {
    /**
     * Most codes are this base plus an offset (4001 to 4011, 4066, 4077), while SDK_INIT_CODE is
     * the absolute 2000; all values stay distinct, so no two switch cases collide.
     */
    private static final int HANDLER_CODE = 4000;
    // 升级操作
    public static final int UPGRADE_SUCCESS = HANDLER_CODE + 1;
    public static final int UPGRADE_FAILURE = HANDLER_CODE + 2;
    public static final int UPGRADE_NORMAL = HANDLER_CODE + 3;
    // 退出操作
    public static final int EXIT_SUCCESS = HANDLER_CODE + 4;
    // 读取游戏配置文件
    public static final int CHECK_CONFIG_DATA = HANDLER_CODE + 5;
    // 激活，心跳
    public static final int HEARTBEAT_SEND_START = HANDLER_CODE + 6;
    public static final int HEARTBEAT_SEND_STOP = HANDLER_CODE + 7;
    public static final int ANTIADDICTION_EXIT = HANDLER_CODE + 8;
    public static final int ANTIADDICTION_SHOW = HANDLER_CODE + 9;
    // 绑定身份验证映射
    public static final int BIND_IDENTIFY_STATUES = HANDLER_CODE + 10;
    // 隐私政策
    public static final int PRIVATE_POLICY = HANDLER_CODE + 11;
    // SDK初始化
    public static final int SDK_INIT_CODE = 2000;
    // 登录成功
    public static final int SDK_LOGIN_SUCCESS = HANDLER_CODE + 66;
    // 隐藏自动登录提示
    public static final int HIDE_AUTO_SDK_LOGIN_HINT = HANDLER_CODE + 77;
    // 检测更新的code
    public static final String CHECK_UPDATE_SUCCESS = "check_update_success";
    /**
     * These tags are handed to onCheckUpdate as its first argument, one per upgrade code, so the
     * callback can tell the outcome without seeing msg.what.
     */
    public static final String CHECK_UPDATE_FAILURE = "check_update_failure";
    public static final String CHECK_UPDATE_NORMAL = "check_update_normal";

    /**
     * The field is static, so constructing a second handler replaces the callback for the first
     * one as well.
     */
    public static XiPuHandlerCallback mXiPuHandlerCallback;

    public XiPuHandler(XiPuHandlerCallback xiPuHandlerCallback) {
        mXiPuHandlerCallback = xiPuHandlerCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no callback set, every message is consumed and dropped; codes not listed in the
        // switch are ignored the same way.
        if (mXiPuHandlerCallback != null) {
            switch (msg.what) {
                // The policy check reads ParamUtil when the message is handled, not when it was
                // posted, so it reflects whatever model is stored at that moment.
                case PRIVATE_POLICY:
                    // 验证是否显示隐私政策弹窗
                    mXiPuHandlerCallback.onCheckPolicy((ParamUtil.getPolicyModel() != null));
                    break;
                case SDK_INIT_CODE:
                    mXiPuHandlerCallback.onSDKInit();
                    break;
                case EXIT_SUCCESS:
                    // 退出成功之后的操作
                    mXiPuHandlerCallback.onSDKExit();
                    break;
                case UPGRADE_SUCCESS:
                    // 升级成功之后的操作
                    mXiPuHandlerCallback.onCheckUpdate(CHECK_UPDATE_SUCCESS, msg.obj);
                    break;
                case UPGRADE_FAILURE:
                    // 升级失败之后的操作
                    mXiPuHandlerCallback.onCheckUpdate(CHECK_UPDATE_FAILURE, msg.obj);
                    break;
                case UPGRADE_NORMAL:
                    // 升级状态正常时的操作
                    mXiPuHandlerCallback.onCheckUpdate(CHECK_UPDATE_NORMAL, msg.obj);
                    break;
                case CHECK_CONFIG_DATA:
                    // The callback receives true only if a config model is present when this
                    // message runs.
                    mXiPuHandlerCallback.onCheckConfig((ParamUtil.getConfigModel() != null));
                    break;
                case HEARTBEAT_SEND_START:
                    // 激活/心跳
                    mXiPuHandlerCallback.onSDKActivate(true);
                    break;
                case HEARTBEAT_SEND_STOP:
                    // 激活/心跳
                    mXiPuHandlerCallback.onSDKActivate(false);
                    break;
                case SDK_LOGIN_SUCCESS:
                    mXiPuHandlerCallback.onLoginSuccess();
                    break;
                case HIDE_AUTO_SDK_LOGIN_HINT:
                    mXiPuHandlerCallback.onHideAutoLogin();
                    break;
                case ANTIADDICTION_SHOW:
                    mXiPuHandlerCallback.onShowAntiAddiction();
                    break;
                case ANTIADDICTION_EXIT:
                    mXiPuHandlerCallback.onExitAntiAddiction();
                    break;
            }
        }
    }
}
