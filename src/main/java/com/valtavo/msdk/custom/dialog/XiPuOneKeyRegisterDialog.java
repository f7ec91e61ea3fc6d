/*
 * Hosts a one-key account registration screen in a dialog that the back key and outside touches
 * cannot close. initView picks one of four register views from ParamUtil.getSdkUI() and wires it
 * to a single OneKeyRegisterCallback. Cancel dismisses the dialog and reports to the caller's
 * callback. Showing a rule hides this dialog until the rule dialog is cancelled. Registration goes
 * through NetworkUtil and, on success, confirms to the caller and dismisses.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.custom.game.callback.OneKeyRegisterCallback;
import com.valtavo.msdk.custom.game.cq.CqOneKeyRegisterView;
import com.valtavo.msdk.custom.game.def.OneKeyRegisterView;
import com.valtavo.msdk.custom.game.mr.MrOneKeyRegisterView;
import com.valtavo.msdk.custom.game.qg.QgOneKeyRegisterView;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuOneKeyRegisterDialog extends Dialog {
    private static final String TAG = XiPuOneKeyRegisterDialog.class.getName();

    private Activity mActivity;
    private XiPuDialogCallback mXiPuDialogCallback;
    private RelativeLayout mRootLayout;
    private OneKeyRegisterView mOneKeyRegisterView;
    private CqOneKeyRegisterView mCqOneKeyRegisterView;
    private MrOneKeyRegisterView mMrOneKeyRegisterView;
    private QgOneKeyRegisterView mQgOneKeyRegisterView;

    public XiPuOneKeyRegisterDialog(Activity context, XiPuDialogCallback callback) {
        // The window theme is resolved at runtime from resource type "style" and name
        // xp_NavigateDialog through XiPuUtil.selectFindRes.
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mActivity = context;
        mXiPuDialogCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The register view is built on first creation, not in the constructor; after
        // setCancelable(false), the callback paths below are what close it.
        setContentView(initView());
        setCancelable(false);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));
    }

    /**
     * A field initializer, so it already exists when onCreate hands it to whichever view initView
     * builds.
     */
    private OneKeyRegisterCallback mOneKeyRegisterCallback = new OneKeyRegisterCallback() {
        @Override
        public void onCancel() {
            // Dismisses first, then reports; this path calls the dialog callback with no null
            // check, so it needs a non-null callback.
            dismiss();
            mXiPuDialogCallback.onCancel(XiPuOneKeyRegisterDialog.this);
        }

        @Override
        public void onShowRule(String title, String link) {
            // hide() keeps this dialog and its entered values alive, so the rule dialog's cancel
            // can bring it back with show().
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
        public void onRegister(View v, String username, String password) {
            NetworkUtil.getInstance().doRegisterAccount(mActivity, username, password, v, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    // Confirm is reported before dismiss, and only when a callback was supplied.
                    if (mXiPuDialogCallback != null) {
                        mXiPuDialogCallback.onConfirm(XiPuOneKeyRegisterDialog.this);
                    }
                    dismiss();
                }

                @Override
                public void onFailure() {

                }
            });
        }
    };

    /**
     * Only the view that initView created is non-null, so only that one is reset; before onCreate
     * this does nothing.
     */
    public void resetView() {
        if (mOneKeyRegisterView != null) {
            mOneKeyRegisterView.resetView();
        }
        if (mCqOneKeyRegisterView != null) {
            mCqOneKeyRegisterView.resetView();
        }
        if (mMrOneKeyRegisterView != null) {
            mMrOneKeyRegisterView.resetView();
        }
        if (mQgOneKeyRegisterView != null) {
            mQgOneKeyRegisterView.resetView();
        }
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setClickable(true);
        int sdkUI = ParamUtil.getSdkUI();
        // Example: a getSdkUI() value of 3 builds the Mr view, while 0, 1 or any unlisted value
        // falls to the default OneKeyRegisterView.
        switch (sdkUI) {
            case 2:
                // The cast is needed because the setCallback(...).build() chain does not return
                // the concrete subtype.
                mCqOneKeyRegisterView = (CqOneKeyRegisterView) new CqOneKeyRegisterView(mActivity).setCallback(mOneKeyRegisterCallback).build();
                mRootLayout.addView(mCqOneKeyRegisterView);
                break;
            case 3:
                mMrOneKeyRegisterView = (MrOneKeyRegisterView) new MrOneKeyRegisterView(mActivity).setCallback(mOneKeyRegisterCallback).build();
                mRootLayout.addView(mMrOneKeyRegisterView);
                break;
            case 4:
                mQgOneKeyRegisterView = (QgOneKeyRegisterView) new QgOneKeyRegisterView(mActivity).setCallback(mOneKeyRegisterCallback).build();
                mRootLayout.addView(mQgOneKeyRegisterView);
                break;
            case 0:
            default:
                mOneKeyRegisterView = (OneKeyRegisterView) new OneKeyRegisterView(mActivity).setCallback(mOneKeyRegisterCallback).build();
                mRootLayout.addView(mOneKeyRegisterView);
                break;
        }
        return mRootLayout;
    }

    @Override
    public void show() {
        try {
            // System UI is hidden on this dialog's window before it appears; any exception from
            // either call is caught and dropped, so show() never throws.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
