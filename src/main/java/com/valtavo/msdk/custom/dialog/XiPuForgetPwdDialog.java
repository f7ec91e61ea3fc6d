/*
 * Shows a non-cancelable password-reset dialog. The user enters a phone number, requests a
 * verification code, then submits the code with a new password. initView builds one of four form
 * styles chosen by ParamUtil.getSdkUI() and registers that form's send-code control and its phone
 * and code fields with the shared TimerUtils instance. mForgetCallback turns form events into
 * NetworkUtil requests. A successful code send starts the timer, and a successful reset dismisses
 * the dialog and hands the entered phone number to XiPuForgetPawDialogCallback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuForgetPawDialogCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.custom.game.callback.ForgetCallback;
import com.valtavo.msdk.custom.game.cq.CqForgetView;
import com.valtavo.msdk.custom.game.def.ForgetView;
import com.valtavo.msdk.custom.game.mr.MrForgetView;
import com.valtavo.msdk.custom.game.qg.QgForgetView;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.TimerUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuForgetPwdDialog extends Dialog {

    private static final String TAG = XiPuForgetPwdDialog.class.getName();

    private Activity mActivity;

    private RelativeLayout mRootLayout;
    /**
     * Only the field matching the chosen style is assigned in initView and the others stay null.
     * Later code tells the styles apart by these null checks.
     */
    private ForgetView mForgetView;
    private CqForgetView mCqForgetView;
    private MrForgetView mMrForgetView;
    private QgForgetView mQgForgetView;

    private XiPuForgetPawDialogCallback mXiPuForgetPawDialogCallback;

    public XiPuForgetPwdDialog(Activity activity, XiPuForgetPawDialogCallback xiPuForgetPawDialogCallback) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mActivity = activity;
        mXiPuForgetPawDialogCallback = xiPuForgetPawDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);
        // The enter and exit animation comes from the xp_dialog_animation style resource.
        this.getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        // 防止点透
        mRootLayout.setClickable(true);

        int sdkUI = ParamUtil.getSdkUI();
        switch (sdkUI) {
            case 1: {
                // The result of build() is cast back to the concrete view so its getters can be
                // reached. Its send-code button, phone field and code field go to the TimerUtils
                // singleton before the view is attached.
                mForgetView = (ForgetView) new ForgetView(mActivity).setCallback(mForgetCallback).build();
                TimerUtils.getInstance().initTimer(mActivity, mForgetView.getSendCode(), mForgetView.getPhoneEdit().getEditView(), mForgetView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mForgetView);
                break;
            }

            case 2: {
                mCqForgetView = (CqForgetView) new CqForgetView(mActivity).setCallback(mForgetCallback).build();
                TimerUtils.getInstance().initTimer(mActivity, mCqForgetView.getSendCode(), mCqForgetView.getPhoneEdit().getEditView(), mCqForgetView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mCqForgetView);
                break;
            }

            case 3: {
                mMrForgetView = (MrForgetView) new MrForgetView(mActivity).setCallback(mForgetCallback).build();
                // In this style the send-code control is the right-hand text of the code field,
                // not a getSendCode() button; style 4 below does the same.
                TimerUtils.getInstance().initTimer(mActivity, mMrForgetView.getAuthCodeEdit().getRightText(), mMrForgetView.getPhoneEdit().getEditView(), mMrForgetView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mMrForgetView);
                break;
            }

            case 4: {
                mQgForgetView = (QgForgetView) new QgForgetView(mActivity).setCallback(mForgetCallback).build();
                TimerUtils.getInstance().initTimer(mActivity, mQgForgetView.getAuthCodeEdit().getRightText(), mQgForgetView.getPhoneEdit().getEditView(), mQgForgetView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mQgForgetView);
                break;
            }

            // Any sdkUI value other than 1 to 4 falls back to the same form as style 1.
            default: {
                mForgetView = (ForgetView) new ForgetView(mActivity).setCallback(mForgetCallback).build();
                TimerUtils.getInstance().initTimer(mActivity, mForgetView.getSendCode(), mForgetView.getPhoneEdit().getEditView(), mForgetView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mForgetView);
                break;
            }
        }
        return mRootLayout;
    }

    private ForgetCallback mForgetCallback = new ForgetCallback() {
        @Override
        public void onCancel() {
            // The dialog dismisses itself before notifying, and the callback may be null here.
            dismiss();
            if (null != mXiPuForgetPawDialogCallback) {
                mXiPuForgetPawDialogCallback.onCancel(XiPuForgetPwdDialog.this);
            }
        }

        @Override
        public void onSendCode(String phone) {
            NetworkUtil.getInstance().sendVerifyCode(mActivity, phone, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    // Only a successful send starts the shared timer; on failure nothing is done
                    // here.
                    TimerUtils.getInstance().start();
                }

                @Override
                public void onFailure() {

                }
            });
        }

        @Override
        public void onConfirm(View v, String phone, String authCode, String password) {
            // The clicked view is passed to NetworkUtil along with the phone number, the code and
            // the new password.
            NetworkUtil.getInstance().forgetForSetNewPwd(mActivity, v, phone, authCode, password, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    dismiss();
                    if (null != mXiPuForgetPawDialogCallback) {
                        // The phone number is read again from the one form that is non-null
                        // instead of using the phone argument. The Mr and Qg field types expose it
                        // through getEdiText().
                        String mPhone = "";
                        if (null != mForgetView) {
                            mPhone = mForgetView.getPhoneEdit().getEditText();
                        }
                        if (null != mCqForgetView) {
                            mPhone = mCqForgetView.getPhoneEdit().getEditText();
                        }
                        if (null != mMrForgetView) {
                            mPhone = mMrForgetView.getPhoneEdit().getEdiText();
                        }
                        if (null != mQgForgetView) {
                            mPhone = mQgForgetView.getPhoneEdit().getEdiText();
                        }
                        mXiPuForgetPawDialogCallback.onConfirm(XiPuForgetPwdDialog.this, mPhone);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    };

    /**
     * Cancels the shared countdown first, then resets whichever form was built. Called before
     * onCreate, it only cancels the timer, since all four views are still null.
     */
    public void resetView() {
        TimerUtils.getInstance().timeCancel();
        if (null != mForgetView) {
            mForgetView.resetView();
        }
        if (null != mCqForgetView) {
            mCqForgetView.resetView();
        }
        if (null != mMrForgetView) {
            mMrForgetView.resetView();
        }
        if (null != mQgForgetView) {
            mQgForgetView.resetView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // TimerUtils is a singleton, so its countdown is cancelled whenever this dialog stops.
        TimerUtils.getInstance().timeCancel();
    }

    @Override
    public void show() {
        try {
            // Hides system UI first and then shows the dialog. An exception from either step is
            // caught and ignored.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
