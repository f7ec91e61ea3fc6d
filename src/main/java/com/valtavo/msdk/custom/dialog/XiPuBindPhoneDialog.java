/*
 * Shows a phone-binding form whose view is chosen from ParamUtil.getSdkUI(), with 2, 3 and 4
 * selecting skin views and any other value the default BindPhoneView. After the view is built, its
 * send-code control and its phone and code fields are handed to the shared TimerUtils singleton. A
 * successful sendVerifyCode starts that timer, and onStop cancels it. Confirm sends the phone and
 * code through NetworkUtil.bindPhone and, on success, dismisses and reports onConfirm. Skipping
 * also dismisses and reports onConfirm, so the listener gets the same call for both outcomes.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.custom.game.callback.BindPhoneCallback;
import com.valtavo.msdk.custom.game.cq.CqBindPhoneView;
import com.valtavo.msdk.custom.game.def.BindPhoneView;
import com.valtavo.msdk.custom.game.mr.MrBindPhoneView;
import com.valtavo.msdk.custom.game.qg.QgBindPhoneView;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.TimerUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuBindPhoneDialog extends Dialog {

    private static final String TAG = XiPuBindPhoneDialog.class.getName();
    private RelativeLayout mRootLayout;
    private XiPuDialogCallback mDialogListener;
    private Activity mActivity;
    private BindPhoneView mBindPhoneView;

    /**
     * Only the field for the active skin is assigned in initView; the other three stay null.
     */
    private QgBindPhoneView mQgBindPhoneView;
    private MrBindPhoneView mMrBindPhoneView;
    private CqBindPhoneView mCqBindPhoneView;
    public XiPuBindPhoneDialog(Activity activity, XiPuDialogCallback dialogListener) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        this.mActivity = activity;
        this.mDialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Not cancelable, so the only exits shown here are skipping or a successful bind.
        setCancelable(false);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setClickable(true);

        switch (ParamUtil.getSdkUI()) {
            case 2:
                // The result is cast back to the concrete skin type so its own getters can supply
                // the views for TimerUtils.
                mCqBindPhoneView = (CqBindPhoneView) new CqBindPhoneView(mActivity)
                        .setCallback(mBindPhoneCallback)
                        .build();
                // Binds the timer to this form's send-code control and its phone and code edit
                // fields; the later start() and timeCancel() calls act on the singleton set up
                // here.
                TimerUtils.getInstance().initTimer(mActivity,
                        mCqBindPhoneView.getSendCode(),
                        mCqBindPhoneView.getPhoneView().getEditView(),
                        mCqBindPhoneView.getAuthCodeView().getEditView());
                mRootLayout.addView(mCqBindPhoneView);
                break;
            case 3:
                mMrBindPhoneView = (MrBindPhoneView) new MrBindPhoneView(mActivity)
                        .setCallback(mBindPhoneCallback)
                        .build();
                // In this skin and the next, the send-code control is the right-hand text of the
                // code field rather than a separate view.
                TimerUtils.getInstance().initTimer(mActivity,
                        mMrBindPhoneView.getAuthCodeEdit().getRightText(),
                        mMrBindPhoneView.getPhoneEdit().getEditView(),
                        mMrBindPhoneView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mMrBindPhoneView);
                break;
            case 4:
                mQgBindPhoneView = (QgBindPhoneView) new QgBindPhoneView(mActivity)
                        .setCallback(mBindPhoneCallback)
                        .build();
                TimerUtils.getInstance().initTimer(mActivity, mQgBindPhoneView.getAuthCodeEdit().getRightText(),
                        mQgBindPhoneView.getPhoneEdit().getEditView(),
                        mQgBindPhoneView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mQgBindPhoneView);
                break;
            default:
                mBindPhoneView = (BindPhoneView) new BindPhoneView(mActivity)
                        .setCallback(mBindPhoneCallback)
                        .build();
                TimerUtils.getInstance().initTimer(mActivity, mBindPhoneView.getSendCode(),
                        mBindPhoneView.getPhoneEdit().getEditView(),
                        mBindPhoneView.getAuthCodeEdit().getEditView());
                mRootLayout.addView(mBindPhoneView);
                break;
        }
        return mRootLayout;
    }

    private BindPhoneCallback mBindPhoneCallback = new BindPhoneCallback() {

        @Override
        public void onJump() {
            // Skipping stamps the time, so the login pipeline asks again only after 7 days. It also
            // dismisses the dialog and reports onConfirm, as after a successful bind.
            SPUtil.setNotRemindBindPhone(mActivity, ParamUtil.getUserModel().getUsername());
            dismiss();
            if(mDialogListener != null){
                mDialogListener.onConfirm(XiPuBindPhoneDialog.this);
            }
        }

        @Override
        public void onSendCode(String phone) {
            // The timer starts only once the server call succeeds; on failure nothing changes, so
            // no countdown begins and the control is not held back.
            NetworkUtil.getInstance().sendVerifyCode(mActivity, phone, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    TimerUtils.getInstance().start();
                }

                @Override
                public void onFailure() {
                }
            });
        }

        @Override
        public void onConfirm(View view, String phone, String authCode) {
            // The tapped view goes along with the phone and code; on failure the dialog stays open
            // with its input for another try.
            NetworkUtil.getInstance().bindPhone(mActivity, view, phone, authCode,
                    new XiPuNetWorkCallback() {
                        @Override
                        public void onSuccess() {
                            // Dismissed before the listener runs, so the listener sees a closed
                            // dialog and may open another one.
                            dismiss();
                            if(mDialogListener != null){
                                mDialogListener.onConfirm(XiPuBindPhoneDialog.this);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    };

    @Override
    protected void onStop() {
        // Cancelling on stop keeps the shared countdown from running on after the dialog is
        // dismissed or hidden.
        super.onStop();
        TimerUtils.getInstance().timeCancel();
    }

    @Override
    public void show() {
        // Hands the dialog to SystemUiUtils before super.show(); any Exception is caught and
        // dropped, so a failed show ends silently.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
