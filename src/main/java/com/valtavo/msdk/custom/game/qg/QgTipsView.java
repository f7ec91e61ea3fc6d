/*
 * Builds a dialog-style tips panel: a title bar, a scrollable message and a bottom row with
 * optional cancel and confirm buttons. The setters only store fields that init reads, so the
 * title, content, gravity and button labels must be set before init runs; after that, only
 * resetHint changes what is shown. Button clicks go through two fixed ButCallback objects that
 * forward to the ExitViewCallback field at click time, so setCallback may come before or after
 * init.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.ExitViewCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class QgTipsView extends BaseLinearLayout {

    /**
     * A null or empty label for cancel or confirm drops that button; the cancel label also decides
     * the bottom row's width and alignment.
     */
    private String mCancel,mContent,mConfirm,mTitleContent;

    /**
     * Passed straight to the message TextView's setGravity; if never set, it stays 0.
     */
    private int mContentGravity;

    private TextView mHint;

    private boolean mLargeWidth;

    public QgTipsView(Context context) {
        super(context, BaseSize.QG_TIPS);
    }

    public QgTipsView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG_TIPS);
    }

    public QgTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG_TIPS);
    }

    public QgTipsView setTitleContent(String mTitleContent) {
        this.mTitleContent = mTitleContent;
        return this;
    }

    public QgTipsView setContent(String content){
        mContent = content;
        return this;
    }

    public QgTipsView setConfirm(String content){
        mConfirm = content;
        return this;
    }

    public QgTipsView setCancel(String content){
        mCancel = content;
        return this;
    }

    public QgTipsView setContentGravity(int mContentGravity) {
        this.mContentGravity = mContentGravity;
        return this;
    }

    private ExitViewCallback mExitViewCallback;

    /**
     * Created once per view and handed to the cancel button; it reads mExitViewCallback on each
     * click, so replacing the callback later still takes effect.
     */
    private ButCallback mCancelButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if(mExitViewCallback != null){
                mExitViewCallback.onCancel(v);
            }
        }
    };

    private ButCallback mConfirmButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if(mExitViewCallback != null){
                mExitViewCallback.onConfirm(v);
            }
        }
    };

    @Override
    public LinearLayout init() {
        initRootLayout(this);

        this.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_qg_tips"));
        // The title is stretched to the full entry-0 width with no top margin, overriding
        // QgTitleView's defaults for both.
        this.addView(new QgTitleView(mContext).setShowCancel(false).setShowService(false)
                .setTopMargin(0).setWidth(mDevicesWHPercent[0])
                .setHeight((int)(mDevicesWHPercent[1]*0.1275)).setTitle(mTitleContent).build());



        mHint = new TextView(mContext);
        // The scrolling movement method lets a message longer than its area scroll inside the text
        // view; over-scroll is turned off so no edge effect shows.
        mHint.setMovementMethod(new ScrollingMovementMethod());
        mHint.setOverScrollMode(OVER_SCROLL_NEVER);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(mContentGravity);
        mHint.setText(mContent);
        // Text size is given in raw pixels from entry 1; with entry 1 at 600, it is 39 px.
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.0663));
        mHint.setTextColor(Color.parseColor("#C98555"));
        LayoutParams mHintParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.8),
                LayoutParams.WRAP_CONTENT);
        mHintParams.setMargins(0, (int) (mDevicesWHPercent[1] * 0.1785), 0,
                (int) (mDevicesWHPercent[1] * 0.0765));
        this.addView(mHint, mHintParams);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(HORIZONTAL);
        LayoutParams mBottomMenuParams ;
        // With no cancel label, the row shrinks to one button's width (0.315 of entry 0) and
        // centres its content; otherwise it widens to 0.7794 of entry 0 to hold both buttons.
        if(TextUtils.isEmpty(mCancel)){
            mBottomMenu.setGravity(Gravity.CENTER_HORIZONTAL);
            mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.315),
                    (int) (mDevicesWHPercent[1] * 0.15306));
        }else {
            mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.7794),
                    (int) (mDevicesWHPercent[1] * 0.15306));

        }
        this.addView(mBottomMenu, mBottomMenuParams);

        if(!TextUtils.isEmpty(mCancel)){
            // Zero width with weight 1 makes each button that is present share the row's free
            // space equally.
            LayoutParams mCancelParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            mCancelParams.weight = 1;
            QgButView mCancelText = new QgButView(mContext);
            mCancelText.setText(mCancel)
                    .setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_qg_btn_cancel"))
                    .setWidth((int)(mDevicesWHPercent[0]*0.315))
                    .setButCallback(mCancelButCallback).build();
            mBottomMenu.addView(mCancelText, mCancelParams);
        }

        if(!TextUtils.isEmpty(mConfirm)){
            LayoutParams mConfirmParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            mConfirmParams.weight = 1;

            QgButView mConfirmText = new QgButView(mContext);
            mConfirmText.setText(mConfirm)
                    .setWidth((int)(mDevicesWHPercent[0]*0.2985))
                    .setButCallback(mConfirmButCallback);
            if(TextUtils.isEmpty(mCancel)){
                mConfirmText.setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_qg_btn_confirm"));
            }else {
                // With both buttons present, this margin separates them: with entry 0 at 1000, the
                // row is 779 px, and after the 116 px margin about 331 px is left for each
                // weighted button.
                mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0]*0.116);
                mConfirmText.setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_qg_btn_confirm"));
            }
            mConfirmText.build();
            mBottomMenu.addView(mConfirmText, mConfirmParams);
        }

        return this;
    }

    public QgTipsView setCallback(ExitViewCallback exitViewCallback){
        mExitViewCallback = exitViewCallback;
        return this;
    }

    /**
     * Updates the message after init; before init, mHint is null and the call is ignored.
     */
    public void resetHint(String mText){
        if(mHint != null){
            mHint.setText(mText);
        }
    }

}
