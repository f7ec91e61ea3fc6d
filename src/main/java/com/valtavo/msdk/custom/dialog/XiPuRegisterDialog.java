/*
 * Hosts a phone-number login screen, with a verification code, in a dialog that the back key and
 * outside touches cannot close. initView picks one of four phone login views from
 * ParamUtil.getSdkUI(). It then binds the TimerUtils singleton to that view's send-code control
 * and its phone and code fields. Sending a code starts the countdown only after the request
 * succeeds. Confirming calls doPhoneLogin and, on success, posts a message to the SDK handler.
 * Cancel and onALogin both dismiss this dialog and open the SDK login view. The countdown is
 * cancelled in resetView and onStop.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.custom.game.callback.PhoneLoginCallback;
import com.valtavo.msdk.custom.game.cq.CqPhoneLoginView;
import com.valtavo.msdk.custom.game.def.PhoneLoginView;
import com.valtavo.msdk.custom.game.mr.MrPhoneLoginView;
import com.valtavo.msdk.custom.game.qg.QgPhoneLoginView;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.TimerUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuRegisterDialog extends Dialog {
    private final static String TAG = XiPuRegisterDialog.class.getName();

    private Activity mActivity;
    private RelativeLayout mRootLayout;

    private PhoneLoginView mPhoneLoginView;
    private CqPhoneLoginView mCqPhoneLoginView;
    private MrPhoneLoginView mMrPhoneLoginView;
    private QgPhoneLoginView mQgPhoneLoginView;

    public XiPuRegisterDialog(Activity context) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the timer binding are created on first creation; after setCancelable(false),
        // cancel and onALogin are the paths in this class that dismiss it.
        setContentView(initView());
        setCancelable(false);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));
    }

    /**
     * A field initializer, so the callback exists before initView hands it to the chosen view.
     */
    private PhoneLoginCallback mPhoneLoginCallback = new PhoneLoginCallback() {
        @Override
        public void onCancel() {
            dismiss();
            // Dismisses before opening the SDK login view, so the two are not shown together.
            DialogUtil.getInstance().showSDKLoginView(mActivity);
        }

        @Override
        public void onShowRule(String title, String link) {
            showRuleDialog(title, link);
        }

        @Override
        public void onSendCode(String mobile) {
            NetworkUtil.getInstance().sendVerifyCode(mActivity, mobile, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    // The countdown starts only after the server reports the code was sent; a
                    // failure starts nothing.
                    TimerUtils.getInstance().start();
                }

                @Override
                public void onFailure() {

                }
            });
        }

        @Override
        public void onConfirm(View tab, String mobile, String code, boolean rulesCheck) {
            // The view in tab, the mobile, code and rule-check flag pass straight to doPhoneLogin;
            // success is signalled only by posting empty message 4066 to the XiPuSDK handler.
            NetworkUtil.getInstance().doPhoneLogin(mActivity, mobile, code, rulesCheck, tab, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    XiPuSDK.getInstance().getHandler().sendEmptyMessage(4066);
                }

                @Override
                public void onFailure() {

                }
            });
        }

        @Override
        public void onALogin() {
            dismiss();
            DialogUtil.getInstance().showSDKLoginView(mActivity);
        }
    };

    public void resetView() {
        // Any running countdown is cancelled first; then only the view initView created is
        // non-null and gets reset.
        TimerUtils.getInstance().timeCancel();
        if (mPhoneLoginView != null) {
            mPhoneLoginView.resetView();
        }
        if (mCqPhoneLoginView != null) {
            mCqPhoneLoginView.resetView();
        }
        if (mMrPhoneLoginView != null) {
            mMrPhoneLoginView.resetView();
        }
        if (mQgPhoneLoginView != null) {
            mQgPhoneLoginView.resetView();
        }
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setClickable(true);
        int sdkUI = ParamUtil.getSdkUI();
        // Example: a getSdkUI() value of 4 builds the Qg view, while 0, 1 or any unlisted value
        // builds the default PhoneLoginView.
        switch (sdkUI) {
            case 2:
                mCqPhoneLoginView = (CqPhoneLoginView) new CqPhoneLoginView(mActivity).setCallback(mPhoneLoginCallback).build();
                // Each case binds the timer to the new view's widgets right after building it;
                // variant 2 and the default pass getSendCode() as the send control, while variants
                // 3 and 4 pass the auth-code field's right text.
                TimerUtils.getInstance().initTimer(mActivity, mCqPhoneLoginView.getSendCode(), mCqPhoneLoginView.getPhoneEdit().getEditView(), mCqPhoneLoginView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mCqPhoneLoginView);
                break;
            case 3:
                mMrPhoneLoginView = (MrPhoneLoginView) new MrPhoneLoginView(mActivity).setCallback(mPhoneLoginCallback).build();
                TimerUtils.getInstance().initTimer(mActivity, mMrPhoneLoginView.getAuthCodeEdit().getRightText(),
                        mMrPhoneLoginView.getPhoneEdit().getEditView(), mMrPhoneLoginView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mMrPhoneLoginView);
                break;
            case 4:
                mQgPhoneLoginView = (QgPhoneLoginView) new QgPhoneLoginView(mActivity).setCallback(mPhoneLoginCallback).build();
                TimerUtils.getInstance().initTimer(mActivity, mQgPhoneLoginView.getAuthCodeEdit().getRightText(),
                        mQgPhoneLoginView.getPhoneEdit().getEditView(), mQgPhoneLoginView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mQgPhoneLoginView);
                break;
            case 0:
            default:
                mPhoneLoginView = (PhoneLoginView) new PhoneLoginView(mActivity).setCallback(mPhoneLoginCallback).build();
                TimerUtils.getInstance().initTimer(mActivity, mPhoneLoginView.getSendCode(),
                        mPhoneLoginView.getPhoneEdit().getEditView(), mPhoneLoginView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mPhoneLoginView);
                break;
        }
        return mRootLayout;
    }

    private void showRuleDialog(String title, String link) {
        // hide() keeps the dialog and its entered values in place, so the rule dialog's cancel can
        // restore it with show().
        hide();
        DialogUtil.getInstance().showRuleDialog(mActivity, title, link, new XiPuDialogCallback() {
            @Override
            public void onConfirm(DialogInterface alertDialog) {

            }

            @Override
            public void onCancel(DialogInterface alertDialog) {
                show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops the countdown whenever the dialog stops, not only through
        // resetView.
        TimerUtils.getInstance().timeCancel();
    }

    @Override
    public void show() {
        try {
            // System UI is hidden on this dialog's window first; exceptions from either call are
            // caught and ignored, so show() never throws.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
