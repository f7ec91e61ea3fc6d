/*
 * Builds a non-cancelable exit confirmation dialog whose body is picked by ParamUtil.getSdkUI():
 * ExitView for 1 and for any unlisted value, CqExitView for 2, MrTipsView for 3 and QgExitView for
 * 4. The chosen view reports its cancel and confirm clicks through exitViewCallback. That callback
 * forwards both clicks to the XiPuDialogCallback given at construction, together with this dialog.
 * No code here dismisses the dialog, so closing it after either choice is left to that callback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.game.callback.ExitViewCallback;
import com.valtavo.msdk.custom.game.cq.CqExitView;
import com.valtavo.msdk.custom.game.def.ExitView;
import com.valtavo.msdk.custom.game.mr.MrTipsView;
import com.valtavo.msdk.custom.game.qg.QgExitView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuExitDialog extends Dialog {
    private static final String TAG = XiPuExitDialog.class.getName();

    private Context mContext;

    private RelativeLayout mRootLayout;

    /**
     * Shared by every view variant. It drops the clicked View and passes the dialog itself on. The
     * field is only read when a click happens, which is after the constructor has set
     * mXiPuDialogCallback.
     */
    private ExitViewCallback exitViewCallback = new ExitViewCallback() {
        @Override
        public void onCancel(View v) {
            mXiPuDialogCallback.onCancel(XiPuExitDialog.this);
        }

        @Override
        public void onConfirm(View v) {
            mXiPuDialogCallback.onConfirm(XiPuExitDialog.this);
        }
    };

    private XiPuDialogCallback mXiPuDialogCallback;

    public XiPuExitDialog(Context context, XiPuDialogCallback xiPuDialogCallback) {
        // The theme id is resolved at runtime from the style resource named xp_NavigateDialog.
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mContext = context;
        mXiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Back presses and outside touches do not close the dialog, so the user has to answer
        // through the view.
        setCancelable(false);
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mContext);
        // 防止点透
        mRootLayout.setClickable(true);

        int sdkUI = ParamUtil.getSdkUI();
        switch (sdkUI) {
            case 1: {
                ExitView exitView = new ExitView(mContext);
                mRootLayout.addView(exitView.setCallBack(exitViewCallback).build());
                break;
            }
            case 2:
                mRootLayout.addView(new CqExitView(mContext).setCallback(exitViewCallback).build());
                break;
            // Unlike the other variants, MrTipsView gets its title, button labels and message text
            // from string resources resolved here.
            case 3: {
                mRootLayout.addView(new MrTipsView(mContext).setCallback(exitViewCallback).
                        setTitleContent(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_dialog_tip")))
                        .setCancel(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_cancel")))
                        .setConfirm(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                        .setContent(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_is_exit")))
                        .build());
                break;
            }
            case 4:
                mRootLayout.addView(new QgExitView(mContext).setCallback(exitViewCallback).build());
                break;
            default:
                mRootLayout.addView(new ExitView(mContext).setCallBack(exitViewCallback).build());
                break;
        }
        return mRootLayout;
    }

    @Override
    public void show() {
        try {
            // System UI is hidden before super.show(). An exception from either call is caught and
            // ignored, and the dialog then stays unshown.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
