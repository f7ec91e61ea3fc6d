/*
 * Shows a non-cancelable login-choice dialog whose content view is picked by the SDK UI style
 * value, and routes that view's two choices. Choosing another login method dismisses it and opens
 * the SDK login view. Choosing one-key register either blocks with a toast, when a saved account
 * already has a password, or swaps this dialog for the one-key register dialog. Cancelling that
 * second dialog shows this same instance again, and confirming it posts an empty message to the
 * SDK handler.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;
import com.valtavo.msdk.custom.game.cq.CqSelectLoginView;
import com.valtavo.msdk.custom.game.def.SelectLoginView;
import com.valtavo.msdk.custom.game.mr.MrSelectLoginView;
import com.valtavo.msdk.custom.game.qg.QgSelectLoginView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

/**
 * Summary:登录选择弹窗
 */
public class XiPuSelectLoginDialog extends Dialog {
    private static final String TAG = XiPuSelectLoginDialog.class.getName();
    private Activity mActivity;
    private RelativeLayout mRootLayout;

    public XiPuSelectLoginDialog(Activity activity) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);  // 点击外部不可取消
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));  // 设置窗口弹出动画
    }

    /*
     *  初始化View，按SDK界面风格选择布局
     */
    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);  // 根布局
        mRootLayout.setClickable(true);
        // Values 2, 3 and 4 pick the Cq, Mr and Qg views and anything else the default view; each
        // receives the callback field, which is already set when the dialog is constructed.
        switch (ParamUtil.getSdkUI()) {
            case 2:
                mRootLayout.addView(new CqSelectLoginView(mActivity).setCallback(mSelectLoginCallback).build());
                break;
            case 3:
                mRootLayout.addView(new MrSelectLoginView(mActivity).setCallback(mSelectLoginCallback).build());
                break;
            case 4:
                mRootLayout.addView(new QgSelectLoginView(mActivity).setCallback(mSelectLoginCallback).build());
                break;
            default:
                mRootLayout.addView(new SelectLoginView(mActivity).setCallback(mSelectLoginCallback).build());
                break;
        }
        return mRootLayout;
    }

    // 登录选择布局回调接口实现
    private SelectLoginCallback mSelectLoginCallback = new SelectLoginCallback() {
        @Override
        public void onOneKeyRegister(View view) {
            // 一键注册登录处理
            oneKeyRegisterLogin(view);
        }

        @Override
        public void onOther(View view) {
            // 其他登录处理
            dismiss();
            DialogUtil.getInstance().showSDKLoginView(mActivity);
        }
    };

    /*
     *  一键注册登录处理
     */
    private void oneKeyRegisterLogin(View view) {
        // Any saved user with a non-empty password blocks one-key registration: the hint toast is
        // shown and the dialog stays open. Null entries and users with an empty or null password
        // are skipped, and an empty list goes straight to registration.
        if (ParamUtil.getUserModelList().size() > 0) {
            for (UserModel userModel : ParamUtil.getUserModelList()) {
                if (userModel != null && !TextUtils.isEmpty(userModel.getPassword())) {
                    SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_one_key_hint")));
                    return;
                }
            }
        }

        // Only reached when no saved account has a password.
        dismiss();
        // 一键注册弹出框
        DialogUtil.getInstance().showOneKeyRegisterView(mActivity, new XiPuDialogCallback() {
            // Confirm sends message 4066 to the SDK handler with no arguments; what it triggers is
            // decided by that handler.
            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                // 一键注册
                XiPuSDK.getInstance().getHandler().sendEmptyMessage(4066);
            }

            // Re-shows this same instance through the overridden show(), so the system bars are
            // hidden again and its existing views are reused rather than rebuilt.
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // 取消一键注册弹出框，还原为登录选择弹出框
                XiPuSelectLoginDialog.this.show();
            }
        });
    }

    @Override
    public void show() {
        // Exceptions from hiding the system bars or from showing are caught and dropped.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);  // 隐藏导航栏
            super.show();
        } catch (Exception e) {
        }
    }
}
