/*
 * Shows a general tips dialog with title, content and confirm and cancel labels, configured only
 * through its Builder. onCreate picks the tips view from ParamUtil.getSdkUI(): 2, 3 and 4 select
 * skin views and any other value selects TipsView. Only the view that is built is stored in its
 * field, and resetView later updates the text of that one. Confirm and cancel presses are passed
 * to the XiPuDialogCallback, which receives this dialog, and the dialog never dismisses itself, so
 * the callback owns closing it.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.game.callback.ExitViewCallback;
import com.valtavo.msdk.custom.game.cq.CqTipsView;
import com.valtavo.msdk.custom.game.def.TipsView;
import com.valtavo.msdk.custom.game.mr.MrTipsView;
import com.valtavo.msdk.custom.game.qg.QgTipsView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuDialog extends Dialog {

    private static final String TAG = XiPuDialog.class.getName();

    private RelativeLayout mRootLayout;

    private String mTitleContent;
    private String mContent;
    private int mContentGravity = Gravity.CENTER;
    private String mCancel;
    private String mConfirm;
    private boolean mCancelable;
    private boolean mLargeWidth;
    private Context mContext;

    private XiPuDialogCallback mXiPuDialogCallback;

    private TipsView mTipsView;

    private CqTipsView mCqTipsView;
    private MrTipsView mMrTipsView;
    private QgTipsView mQgTipsView;

    /**
     * Copies every Builder setting at construction; the view is not built until onCreate, so the
     * dialog holds these values until then.
     */
    public XiPuDialog(Builder builder) {
        super(builder.mContext, XiPuUtil.selectFindRes(builder.mContext, "style", "xp_NavigateDialog"));
        this.mContext = builder.mContext;
        this.mTitleContent = builder.mTitleContent;
        this.mContent = builder.mContent;
        this.mContentGravity = builder.mContentGravity;
        this.mCancel = builder.mCancel;
        this.mConfirm = builder.mConfirm;
        this.mCancelable = builder.mCancelable;
        this.mLargeWidth = builder.mLargeWidth;
        this.mXiPuDialogCallback = builder.mXiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Takes the Builder value, which is false unless setCancelable(true) was called, so by
        // default back and outside taps do not close it.
        setCancelable(mCancelable);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mContext, "style", "xp_dialog_animation"));
    }

    /**
     * Each field is checked because only the active skin's view is assigned, and all four are null
     * before onCreate, so an early call does nothing. For example, with getSdkUI() returning 3
     * only mMrTipsView is non-null and only its hint text changes.
     */
    public void resetView(String content){
        if (mTipsView != null){
            mTipsView.resetHint(content);
        }
        if (mCqTipsView != null){
            mCqTipsView.resetHint(content);
        }

        if (mMrTipsView != null){
            mMrTipsView.resetHint(content);
        }

        if (mQgTipsView != null){
            mQgTipsView.resetHint(content);
        }
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mContext);
        mRootLayout.setClickable(true);

        // All four views get the confirm, cancel, gravity, title, content and callback settings,
        // but only the default TipsView receives mLargeWidth, so setLargeWidth has no effect in
        // the skins.
        switch (ParamUtil.getSdkUI()) {
            case 2:
                mCqTipsView = (CqTipsView) new CqTipsView(mContext)
                        .setConfirm(mConfirm)
                        .setCancel(mCancel)
                        .setContentGravity(mContentGravity)
                        .setTitleContent(mTitleContent)
                        .setCallback(mExitViewCallback)
                        .setContent(mContent)
                        .build();
                mRootLayout.addView(mCqTipsView);
                break;
            case 3:
                mMrTipsView = (MrTipsView) new MrTipsView(mContext)
                        .setConfirm(mConfirm)
                        .setCancel(mCancel)
                        .setContentGravity(mContentGravity)
                        .setTitleContent(mTitleContent)
                        .setCallback(mExitViewCallback)
                        .setContent(mContent)
                        .build();
                mRootLayout.addView(mMrTipsView);
                break;
            case 4:
                mQgTipsView = (QgTipsView) new QgTipsView(mContext)
                        .setConfirm(mConfirm)
                        .setCancel(mCancel)
                        .setContentGravity(mContentGravity)
                        .setTitleContent(mTitleContent)
                        .setCallback(mExitViewCallback)
                        .setContent(mContent)
                        .build();
                mRootLayout.addView(mQgTipsView);
                break;
            default:
                // The default view sets its callback with setCallBack, spelled differently from
                // the skin views' setCallback.
                mTipsView = (TipsView) new TipsView(mContext)
                        .setCallBack(mExitViewCallback)
                        .setConfirm(mConfirm)
                        .setCancel(mCancel)
                        .setLargeWidth(mLargeWidth)
                        .setContentGravity(mContentGravity)
                        .setTitleContent(mTitleContent)
                        .setContent(mContent)
                        .build();
                mRootLayout.addView(mTipsView);
                break;
        }
        return mRootLayout;
    }

    /**
     * 退出回调
     */
    private ExitViewCallback mExitViewCallback = new ExitViewCallback() {
        // Only forwards the press without dismissing; with a null callback, neither button closes
        // the dialog, and if it is also not cancelable, nothing shown here can close it.
        @Override
        public void onConfirm(View view) {
            if (mXiPuDialogCallback != null) {
                mXiPuDialogCallback.onConfirm(XiPuDialog.this);
            }
        }

        @Override
        public void onCancel(View view) {
            if (mXiPuDialogCallback != null) {
                mXiPuDialogCallback.onCancel(XiPuDialog.this);
            }
        }
    };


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

    /**
     * Collects the settings with chained setters that each return this; unset labels and texts
     * stay null, gravity defaults to CENTER and both flags to false.
     */
    public static class Builder {

        private Context mContext;
        private String mTitleContent;
        private String mContent;
        private int mContentGravity = Gravity.CENTER;
        private String mCancel;
        private String mConfirm;
        private boolean mCancelable;
        private boolean mLargeWidth;
        private XiPuDialogCallback mXiPuDialogCallback;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitleContent(String content) {
            mTitleContent = content;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.mCancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.mConfirm = confirm;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            mContentGravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setLargeWidth(boolean largeWidth) {
            this.mLargeWidth = largeWidth;
            return this;
        }

        public Builder setXiPuDialogCallback(XiPuDialogCallback xipuDialogCallback) {
            mXiPuDialogCallback = xipuDialogCallback;
            return this;
        }

        /**
         * Each call makes a new dialog from the current values, so one Builder can create several
         * dialogs that share the same context and callback.
         */
        public XiPuDialog build() {
            return new XiPuDialog(this);
        }

    }
}
