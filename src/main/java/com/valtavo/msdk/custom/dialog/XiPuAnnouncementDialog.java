/*
 * Shows an announcement dialog whose body view is picked from ParamUtil.getSdkUI(): 2, 3 and 4
 * each select their own skin view, and any other value selects the default AnnouncementView.
 * Settings arrive through the Builder, or through the two-argument constructor, which sets only
 * the callback. They are held in fields until onCreate builds the view from them, so they must be
 * in place before the dialog is first shown. A confirm press in the view goes through
 * announcementCallback to the XiPuDialogCallback, which receives this dialog; nothing here
 * dismisses it, so closing is left to that callback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.game.callback.AnnouncementCallback;
import com.valtavo.msdk.custom.game.cq.CqAnnouncementView;
import com.valtavo.msdk.custom.game.def.AnnouncementView;
import com.valtavo.msdk.custom.game.mr.MrAnnouncementView;
import com.valtavo.msdk.custom.game.qg.QgAnnouncementView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuAnnouncementDialog extends Dialog {

    private static final String TAG = XiPuAnnouncementDialog.class.getName();

    private RelativeLayout mRootLayout;
    private XiPuDialogCallback mXiPuDialogCallback;
    private Context mContext;
    private String mTitleContent;
    private String mContent;
    private int mContentGravity = Gravity.CENTER;
    private String mConfirm;
    private boolean mCancelable;

    /**
     * With this constructor the title, content and confirm text stay null and mCancelable stays
     * false, so the dialog cannot be closed with back or an outside tap.
     */
    public XiPuAnnouncementDialog(Context context, XiPuDialogCallback dialogCallback) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        this.mXiPuDialogCallback = dialogCallback;
        this.mContext = context;
    }

    /**
     * Copies every Builder setting at construction, so changing the Builder afterwards does not
     * affect a dialog already built.
     */
    public XiPuAnnouncementDialog(Builder builder) {
        super(builder.mContext, XiPuUtil.selectFindRes(builder.mContext, "style", "xp_NavigateDialog"));
        this.mContext = builder.mContext;
        this.mTitleContent = builder.mTitleContent;
        this.mContent = builder.mContent;
        this.mContentGravity = builder.mContentGravity;
        this.mConfirm = builder.mConfirm;
        this.mCancelable = builder.mCancelable;
        this.mXiPuDialogCallback = builder.mXiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Applied after setContentView so the value from the Builder (false by default) decides
        // whether back and outside taps close the dialog.
        setCancelable(mCancelable);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mContext, "style", "xp_dialog_animation"));
    }

    private View initView(){
        mRootLayout = new RelativeLayout(mContext);
        mRootLayout.setClickable(true);
        // Only the default branch passes mConfirm; the three skin views get just the title,
        // content and callback, so a custom confirm label shows only in the default view.
        switch (ParamUtil.getSdkUI()){
            case 2:
                mRootLayout.addView(new CqAnnouncementView(mContext).setCallback(announcementCallback).setTitleContent(mTitleContent).setContent(mContent).build());
                break;
            case 3:
                mRootLayout.addView(new MrAnnouncementView(mContext).setCallback(announcementCallback).setTitleContent(mTitleContent).setContent(mContent).build());
                break;
            case 4:
                mRootLayout.addView(new QgAnnouncementView(mContext).setCallback(announcementCallback).setTitleContent(mTitleContent).setContent(mContent).build());
                break;
            default:
                mRootLayout.addView(new AnnouncementView(mContext).setCallback(announcementCallback).setConfirm(mConfirm).setTitleContent(mTitleContent).setContent(mContent).build());
                break;
        }
        return mRootLayout;
    }

    /**
     * Initialised as a field, so it exists before onCreate calls initView and hands it to the
     * chosen view; a null mXiPuDialogCallback makes confirm do nothing.
     */
    private AnnouncementCallback announcementCallback  = new AnnouncementCallback() {

        @Override
        public void onConfirm(View v) {
            if(mXiPuDialogCallback != null){
                mXiPuDialogCallback.onConfirm(XiPuAnnouncementDialog.this);
            }
        }
    };

    @Override
    public void show() {
        // Hands the dialog to SystemUiUtils before super.show(); any Exception from either call is
        // caught and dropped, so a failed show ends silently and leaves no trace.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }

    /**
     * Collects the settings with chained setters that each return this; every build() call creates
     * a new dialog from the current values.
     */
    public static class Builder{

        private Context mContext;
        private XiPuDialogCallback mXiPuDialogCallback;
        private String mTitleContent;
        private String mContent;
        private int mContentGravity = Gravity.CENTER;
        private String mConfirm;
        /**
         * Defaults to false, so a dialog built without setCancelable(true) stays open on back
         * until the callback closes it.
         */
        private boolean mCancelable;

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

        public Builder setConfirm(String confirm){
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

        public Builder setXiPuDialogCallback(XiPuDialogCallback xipuDialogCallback) {
            mXiPuDialogCallback = xipuDialogCallback;
            return this;
        }

        public XiPuAnnouncementDialog build() {
            return new XiPuAnnouncementDialog(this);
        }
    }
}
