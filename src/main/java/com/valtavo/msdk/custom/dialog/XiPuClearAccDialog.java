/*
 * Shows a two-button prompt built from a delete view chosen by ParamUtil.getSdkUI(), with 2, 3 and
 * 4 selecting skin views and any other value the default DeleteView. It uses the mask dialog style
 * and cannot be cancelled with back or an outside tap. Either button first dismisses the dialog
 * and then passes it to the matching XiPuDialogCallback method, onConfirm or onCancel.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.game.callback.DeleteViewCallback;
import com.valtavo.msdk.custom.game.cq.CqDeleteView;
import com.valtavo.msdk.custom.game.def.DeleteView;
import com.valtavo.msdk.custom.game.mr.MrDeleteView;
import com.valtavo.msdk.custom.game.qg.QgDeleteView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuClearAccDialog extends Dialog {

    private static final String TAG = XiPuClearAccDialog.class.getName();
    private RelativeLayout mRootLayout;
    private Context mContext;
    private XiPuDialogCallback mXiPuDialogCallback;

    public XiPuClearAccDialog(Context context, XiPuDialogCallback dialogCallback) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_Mask_NavigateDialog"));
        this.mContext = context;
        this.mXiPuDialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Forced to false, so the user must pick one of the two buttons.
        setCancelable(false);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mContext, "style", "xp_dialog_animation"));
    }

    private View initView(){
        mRootLayout = new RelativeLayout(mContext);
        mRootLayout.setClickable(true);
        switch (ParamUtil.getSdkUI()){
            case 2:
                mRootLayout.addView(new CqDeleteView(mContext).setCallback(mDeleteViewCallback).build());
                break;
            case 3:
                mRootLayout.addView(new MrDeleteView(mContext).setCallback(mDeleteViewCallback).build());
                break;
            case 4:
                mRootLayout.addView(new QgDeleteView(mContext).setCallback(mDeleteViewCallback).build());
                break;
            default:
                mRootLayout.addView(new DeleteView(mContext).setCallback(mDeleteViewCallback).build());
                break;
        }
        return mRootLayout;
    }

    /**
     * Neither handler checks for null, so the callback given to the constructor must be non-null
     * before either button is pressed.
     */
    private DeleteViewCallback mDeleteViewCallback = new DeleteViewCallback() {
        @Override
        public void onConfirm(View view) {
            // Dismissing first means the callback runs with the dialog already closed and can show
            // another dialog in its place.
            dismiss();
            mXiPuDialogCallback.onConfirm(XiPuClearAccDialog.this);
        }

        @Override
        public void onCancel(View view) {
            dismiss();
            mXiPuDialogCallback.onCancel(XiPuClearAccDialog.this);
        }
    };

    @Override
    public void show() {
        // Any Exception from hiding system UI or from super.show() is caught and dropped, so a
        // failed show leaves no trace.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }
}
