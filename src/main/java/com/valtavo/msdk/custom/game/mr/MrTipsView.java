/*
 * Shows a tips dialog: a title, a scrollable message and a row with a confirm button, a cancel
 * button or both. The setters store the title, message, button labels and message gravity, and
 * only init() reads them, so they have to be set before it runs. After that, resetHint is the only
 * way to change the message. Button taps go through two fixed ButCallback fields that forward to
 * the ExitViewCallback at click time, so taps do nothing while no callback is set. The layout of
 * the button row depends on whether a cancel label was given.
 */
package com.valtavo.msdk.custom.game.mr;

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

import com.valtavo.msdk.custom.game.BaseColor;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.ExitViewCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class MrTipsView extends BaseLinearLayout {
    private boolean mLargeWidth;
    private String mTitleContent;
    private String mContent;
    private String mConfirm;
    private String mCancel;
    private ExitViewCallback mExitViewCallback;
    private TextView mHint;
    /**
     * Passed straight to mHint.setGravity in init(); if never set it stays 0.
     */
    private int mContentGravity;
    /**
     * Created together with the view, so the button listeners exist before setCallback is called;
     * they look up mExitViewCallback on every tap.
     */
    private ButCallback mCancelButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mExitViewCallback != null)
                mExitViewCallback.onCancel(v);
        }
    };
    private ButCallback mConfirmButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mExitViewCallback != null)
                mExitViewCallback.onConfirm(v);
        }
    };

    public MrTipsView(Context context) {
        super(context, BaseSize.MR_SV);
    }

    public MrTipsView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR_SV);
    }

    public MrTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR_SV);
    }

    public MrTipsView setTitleContent(String titleContent) {
        mTitleContent = titleContent;
        return this;
    }

    public MrTipsView setContent(String content) {
        mContent = content;
        return this;
    }

    public MrTipsView setConfirm(String confirm) {
        mConfirm = confirm;
        return this;
    }

    public MrTipsView setCancel(String cancel) {
        mCancel = cancel;
        return this;
    }

    public MrTipsView setContentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_tips"));

        // The title uses mTitleContent as it is when init() runs; a later setTitleContent has no
        // effect on it.
        addView(new MrTitleView(mContext)
                .setShowCancel(false)
                .setShowService(false)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.018))
                .setWidth((int) (mDevicesWHPercent[0] * 0.9777))
                .setHeight((int) (mDevicesWHPercent[1] * 0.2018))
                .setTitle(mTitleContent)
                .build());

        mHint = new TextView(mContext);
        mHint.setMovementMethod(new ScrollingMovementMethod());//开启允许scroll视图
        mHint.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(mContentGravity);
        mHint.setText(mContent);
        // The text size follows mDevicesWHPercent[1], while the text box width below follows
        // mDevicesWHPercent[0].
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.0722));
        mHint.setTextColor(Color.parseColor("#CC040404"));
        mHint.setTypeface(BaseTypeface.getMr_W(mContext));
        LinearLayout.LayoutParams mHintParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal top and bottom margins of 6% of mDevicesWHPercent[1] separate the message from the
        // title and the buttons.
        mHintParams.setMargins(0, (int) (mDevicesWHPercent[1] * 0.06), 0, (int) (mDevicesWHPercent[1] * 0.06));
        addView(mHint, mHintParams);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams mBottomMenuParams;
        // With no cancel label the row is narrow and centred for a single button; otherwise it is
        // wide enough for two. If both labels are empty, the row is still added but stays empty.
        if (TextUtils.isEmpty(mCancel)) {
            mBottomMenu.setGravity(Gravity.CENTER_HORIZONTAL);
            mBottomMenuParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.2629), (int) (mDevicesWHPercent[1] * 0.1807));
        } else {
            mBottomMenuParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.6574), (int) (mDevicesWHPercent[1] * 0.1807));
        }
        addView(mBottomMenu, mBottomMenuParams);

        if (!TextUtils.isEmpty(mCancel)) {
            // Width 0 with weight 1 makes the buttons share the row equally. With
            // mDevicesWHPercent[0] at 1000, the row is 657 px, the confirm margin takes 111 px,
            // and each button gets (657 - 111) / 2 = 273 px.
            LinearLayout.LayoutParams mCancelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            mCancelParams.weight = 1f;
            MrButView mCancelText = new MrButView(mContext);
            mCancelText.setTypeface(BaseTypeface.getMr_W(mContext))
                    .setText(mCancel)
                    .setTextColor(Color.parseColor("#fff8f0"))
                    .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_btn_cancel"))
                    .setWidth((int) (mDevicesWHPercent[0] * 0.1111))
                    .setButCallback(mCancelButCallback)
                    .build();
            mBottomMenu.addView(mCancelText, mCancelParams);
        }

        if (!TextUtils.isEmpty(mConfirm)) {
            LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            mConfirmParams.weight = 1f;
            MrButView mConfirmText = new MrButView(mContext);
            mConfirmText.setTypeface(BaseTypeface.getMr_W(mContext))
                    .setText(mConfirm)
                    .setTextColor(Color.parseColor("#fff8f0"))
                    .setWidth((int) (mDevicesWHPercent[0] * 0.1111))
                    .setStorkColor(BaseColor.MR_S_W2)
                    .setButCallback(mConfirmButCallback);
            // A lone confirm button reuses the cancel background and needs no left margin; next to
            // a cancel button it gets the confirm background and a gap.
            if (TextUtils.isEmpty(mCancel)) {
                mConfirmText.setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_btn_cancel"));
            } else {
                mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.1111);
                mConfirmText.setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_btn_confirm"));
            }
            // build() is called only here, after the background has been chosen, because the chain
            // above stops before it.
            mConfirmText.build();
            mBottomMenu.addView(mConfirmText, mConfirmParams);
        }

        return this;
    }

    public MrTipsView setCallback(ExitViewCallback exitViewCallback) {
        mExitViewCallback = exitViewCallback;
        return this;
    }

    public void resetHint(String hint) {
        // Ignored before init() creates mHint; after that it replaces the shown message and keeps
        // the gravity and size set in init().
        if (mHint != null)
            mHint.setText(hint);
    }
}
