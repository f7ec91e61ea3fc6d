/*
 * Shows the account-and-password login window and routes each action from the login view to the
 * matching next step. initView reads ParamUtil.getSdkUI() once and builds one of four login views,
 * all wired to the shared mALoginCallback. From there the callback hands off to other dialogs
 * (one-key register, forgot password, phone login, the login selector) or to doLogin. Before
 * opening another dialog, this one dismisses itself, and the child dialog's cancel path calls
 * show() to bring it back. After a successful login, the saved account list is refreshed and
 * message 4066 is sent to the SDK handler.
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
import com.valtavo.msdk.callback.XiPuForgetPawDialogCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.custom.game.callback.ALoginCallback;
import com.valtavo.msdk.custom.game.cq.CqALoginView;
import com.valtavo.msdk.custom.game.def.ALoginView;
import com.valtavo.msdk.custom.game.mr.MrLoginView;
import com.valtavo.msdk.custom.game.qg.QgLoginView;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

/**
 * 登录页面 窗口
 */
public class XiPuLoginDialog extends Dialog {

    private static final String TAG = XiPuLoginDialog.class.getName();
    /**
     * Host activity, used to resolve resources by name, show toasts and parent every child dialog.
     */
    private Activity mActivity;
    private RelativeLayout mRootLayout;//布局控件
    /**
     * initView sets only one of these four views and leaves the rest null, which is why every use
     * checks for null first.
     */
    private ALoginView mALoginView;
    private CqALoginView mCqALoginView;
    private MrLoginView mMrLoginView;
    private QgLoginView mQgLoginView;
    /**
     * Created on the first forgot-password request and kept for reuse, so later requests only
     * reset its fields.
     */
    private XiPuForgetPwdDialog mXiPuForgetPwdDialog;

    public XiPuLoginDialog(Activity activity) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // The back key cannot close this window; it leaves only through callback paths such as
        // onCancel or a successful login.
        setCancelable(false);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));
    }

    /**
     * Resets whichever login view was built; before onCreate all four are null and nothing
     * happens.
     */
    public void resetView() {
        if (null != mALoginView) {
            mALoginView.resetView();
        }
        if (null != mCqALoginView) {
            mCqALoginView.resetView();
        }
        if (null != mMrLoginView) {
            mMrLoginView.resetView();
        }
        if (null != mQgLoginView) {
            mQgLoginView.resetView();
        }
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setClickable(true);
        // Value 2 picks CqALoginView, 3 picks MrLoginView, 4 picks QgLoginView, and any other
        // value, including 0, falls back to ALoginView.
        int sdkUI = ParamUtil.getSdkUI();
        switch (sdkUI) {
            case 2:
                mCqALoginView = (CqALoginView) new CqALoginView(mActivity)
                        .setCallback(mALoginCallback)
                        .build();
                mRootLayout.addView(mCqALoginView);
                break;
            case 3:
                mMrLoginView = (MrLoginView) new MrLoginView(mActivity)
                        .setCallback(mALoginCallback)
                        .build();
                mRootLayout.addView(mMrLoginView);
                break;
            case 4:
                mQgLoginView = (QgLoginView) new QgLoginView(mActivity)
                        .setCallback(mALoginCallback)
                        .build();
                mRootLayout.addView(mQgLoginView);
                break;
            default:
                mALoginView = (ALoginView) new ALoginView(mActivity)
                        .setCallback(mALoginCallback)
                        .build();
                mRootLayout.addView(mALoginView);
                break;
        }
        return mRootLayout;
    }

    /**
     * 一键注册弹框
     */
    private void showOneKeyRegisterDialog() {
        // Dismissed first so that only one window is on screen; cancelling the register view calls
        // show() to bring this one back.
        dismiss();
        DialogUtil
                .getInstance()
                .showOneKeyRegisterView(mActivity, new XiPuDialogCallback() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        show();
                    }

                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // Confirming does not re-show the login window; it posts the same handler
                        // message 4066 that a successful login posts.
                        XiPuSDK.getInstance().getHandler().sendEmptyMessage(4066);
                    }
                });
    }

    /**
     * 忘记密码弹框
     */
    private void showForgetPwdDialog() {
        dismiss();
        if (null == mXiPuForgetPwdDialog) {
            mXiPuForgetPwdDialog = new XiPuForgetPwdDialog(mActivity, new XiPuForgetPawDialogCallback() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    show();
                }

                @Override
                public void onConfirm(DialogInterface dialog, String phone) {
                    // Only ALoginView and CqALoginView get the phone number as the account with
                    // the password cleared; with MrLoginView or QgLoginView, the window just shows
                    // again.
                    if (null != mALoginView) {
                        mALoginView.getAccountEdit().setEditText(phone);
                        mALoginView.getPawEdit().setEditText("");
                        mALoginView.getPawEdit().requestFocus();
                    }
                    if (null != mCqALoginView) {
                        mCqALoginView.getA().getEditView().setText(phone);
                        mCqALoginView.getP().getEditView().setText("");
                        mCqALoginView.getP().requestFocus();
                    }
                    show();
                }
            });
        } else {
            // A reused dialog is reset so that values from the previous visit are not shown.
            mXiPuForgetPwdDialog.resetView();
        }
        mXiPuForgetPwdDialog.show();
    }


    /**
     * 登录网络请求
     */
    private void doLogin(View v, String account, String password) {
        // Checks run in order: network, then account, then password. The first failure shows a
        // toast and returns without making a request.
        if (!SONetworkUtil.isNetworkAvailable(mActivity)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_network")));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_username_empty")));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_tip_password_empty")));
            return;
        }
        NetworkUtil.getInstance().loginNetWork(mActivity, account, password, v, new XiPuNetWorkCallback() {
            @Override
            public void onSuccess() {
                dismiss();
                if (null != mALoginView) {
                    // Rebuilds the saved-account list from ParamUtil after login, so the next time
                    // this window opens it lists the account just used.
                    mALoginView.getAccountView().setUserModelList(ParamUtil.getUserModelList()).build();
                }
                if (null != mCqALoginView) {
                    mCqALoginView.getAccountView().setUserModelList(ParamUtil.getUserModelList()).build();
                }
                XiPuSDK.getInstance().getHandler().sendEmptyMessage(4066);
            }

            // On failure nothing is done here, so the login window stays open for another try.
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Set by a field initializer during construction, so it is already non-null when initView
     * passes it to setCallback from onCreate.
     */
    private ALoginCallback mALoginCallback = new ALoginCallback() {
        @Override
        public void onCancel() {
            // Leaving the login window returns to the login selection view instead of closing the
            // flow.
            dismiss();
            // 显示登录选择界面
            DialogUtil.getInstance().showSelectSDKLoginView(mActivity);
        }

        @Override
        public void onOneKeyRegister() {
            showOneKeyRegisterDialog();
        }

        @Override
        public void onForgetPaw() {
            showForgetPwdDialog();
        }

        @Override
        public void onLogin(View v, String account, String password) {
            doLogin(v, account, password);
        }

        @Override
        public void onPhoneLogin() {
            // The phone login dialog replaces this one; nothing here re-shows it.
            dismiss();
            DialogUtil.getInstance().showPhoneLoginDialog(mActivity);
        }

        @Override
        public void onDev() {
            // Unlike the other actions, this one opens the developer dialog without dismissing the
            // login window.
            DialogUtil.getInstance().showDevelopDialog(mActivity);
        }
    };

    @Override
    public void show() {
        // System bars are hidden before super.show() so that the window appears immersive from the
        // start; any exception thrown while showing is caught here.
        try {
            //为窗口添加 沉浸式状态栏
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
        }
    }
}
