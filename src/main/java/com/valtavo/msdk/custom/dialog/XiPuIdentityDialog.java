/*
 * Shows a non-cancelable form for binding a real name and an identity number. The view style is
 * picked by ParamUtil.getSdkUI(), and unlisted values fall back to the style-1 IdentityView. The
 * chosen view reports its confirm click through mIdentityCallback, which sends the name and number
 * with NetworkUtil.bindIdentity. Only a successful request dismisses the dialog and calls
 * onConfirm on XiPuDialogCallback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuNetWorkCallback;
import com.valtavo.msdk.custom.game.callback.IdentityCallback;
import com.valtavo.msdk.custom.game.cq.CqIdentityView;
import com.valtavo.msdk.custom.game.def.IdentityView;
import com.valtavo.msdk.custom.game.mr.MrIdentityView;
import com.valtavo.msdk.custom.game.qg.QgIdentityView;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuIdentityDialog extends Dialog {

    private static final String TAG = XiPuIdentityDialog.class.getName();

    private RelativeLayout mRootLayout;

    private Activity mActivity;

    private XiPuDialogCallback mXiPuDialogCallback;

    public XiPuIdentityDialog(Activity activity, XiPuDialogCallback xiPuDialogCallback) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mActivity = activity;
        mXiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Besides setCancelable(false), the only dismiss() call in this class follows a successful
        // bind.
        setCancelable(false);
        this.getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        // 防止点透
        mRootLayout.setClickable(true);

        int sdkUI = ParamUtil.getSdkUI();
        switch (sdkUI) {
            case 1:
                mRootLayout.addView(new IdentityView(mActivity).setCallback(mIdentityCallback).build());
                break;
            case 2:
                mRootLayout.addView(new CqIdentityView(mActivity).setCallback(mIdentityCallback).build());
                break;
            case 3:
                mRootLayout.addView(new MrIdentityView(mActivity).setCallback(mIdentityCallback).build());
                break;
            case 4:
                mRootLayout.addView(new QgIdentityView(mActivity).setCallback(mIdentityCallback).build());
                break;
            default:
                mRootLayout.addView(new IdentityView(mActivity).setCallback(mIdentityCallback).build());
                break;
        }
        return mRootLayout;
    }

    /**
     * The clicked view is forwarded to bindIdentity together with the entered name and identity
     * number.
     */
    private IdentityCallback mIdentityCallback = new IdentityCallback() {
        @Override
        public void onConfirm(View v, String userName, String identityNum) {
            NetworkUtil.getInstance().bindIdentity(mActivity, v, userName, identityNum, new XiPuNetWorkCallback() {
                @Override
                public void onSuccess() {
                    // dismiss() runs before onConfirm, so the callback gets a dialog that is
                    // already closing.
                    dismiss();
                    mXiPuDialogCallback.onConfirm(XiPuIdentityDialog.this);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    };

    @Override
    public void show() {
        try {
            // System UI is hidden before the window appears. An exception from either call is
            // caught, and the dialog then is not shown.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
