/*
 * Builds the exit-confirmation panel: a centred message above a row of cancel and confirm buttons,
 * both made with QgButView. init() creates the views once and reads mContent while doing so, so
 * setContent must come before it. The buttons hold fixed ButCallback fields that look up
 * mExitViewCallback on each click, so setCallback may be called before or after init(). Clicks do
 * nothing while no callback is set.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

/***
 * 退出游戏效果弹窗
 */
public class QgExitView extends BaseLinearLayout {

    /**
     * An empty or null value makes init() show the xp_is_exit string resource instead.
     */
    private String mContent = "";
    private ExitViewCallback mExitViewCallback;
    /**
     * These forwarding wrappers read the callback when a button is clicked, not when the button is
     * built.
     */
    private ButCallback mCancelButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mExitViewCallback != null) mExitViewCallback.onCancel(v);
        }
    };
    private ButCallback mConfirmButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mExitViewCallback != null) mExitViewCallback.onConfirm(v);
        }
    };

    public QgExitView(Context context) {
        super(context, BaseSize.QG_SW_SH);
    }

    public QgExitView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG_SW_SH);
    }

    public QgExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG_SW_SH);
    }

    public QgExitView setContent(String content) {
        mContent = content;
        return this;
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_sw_sh"));

        TextView contentTv = new TextView(mContext);
        contentTv.setIncludeFontPadding(false);
        LayoutParams mContentTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Vertical offsets and the message text size scale with mDevicesWHPercent[1], and widths
        // scale with mDevicesWHPercent[0].
        mContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.3101);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setText(!TextUtils.isEmpty(mContent) ? mContent : mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_is_exit")));
        contentTv.setTextColor(Color.parseColor("#C98555"));
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.0969));
        addView(contentTv, mContentTvParams);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        // The row width equals two button widths plus the gap. 0.7784 minus 0.0599 is 0.7185, and
        // half of that is 0.35925, which matches the 0.3593 passed to each QgButView.
        LayoutParams mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.7784),
                (int) (mDevicesWHPercent[1] * 0.2132));
        mBottomMenuParams.topMargin = (int) (mDevicesWHPercent[1] * 0.1744);
        addView(mBottomMenu, mBottomMenuParams);

        // Equal weights on zero widths split the row evenly once the confirm button's left margin
        // is taken out.
        LayoutParams mCancelParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mCancelParams.weight = 1;

        QgButView mCancelText = new QgButView(mContext);
        mCancelText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_cancel")))
                .setTextColor(Color.parseColor("#fbfbfd")).setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_btn_cancel"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.3593)).setHeight((int) (mDevicesWHPercent[1] * 0.2132))
                .setXiPuLetterSpacing(0.2f).setButCallback(mCancelButCallback).build();
        mBottomMenu.addView(mCancelText, mCancelParams);

        LayoutParams mConfirmParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mConfirmParams.weight = 1;

        QgButView mConfirmText = new QgButView(mContext);
        mConfirmText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_qg_tips_confirm")))
                .setTextColor(Color.parseColor("#fbfbfd")).setWidth((int) (mDevicesWHPercent[0] * 0.3593))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_btn_confirm"))
                .setXiPuLetterSpacing(0.2f).setButCallback(mConfirmButCallback).build();
        // This margin is the gap between the two buttons, counted inside the row's fixed width.
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.0599);
        mBottomMenu.addView(mConfirmText, mConfirmParams);

        return this;
    }

    public QgExitView setCallback(ExitViewCallback exitViewCallback) {
        this.mExitViewCallback = exitViewCallback;
        return this;
    }

}
