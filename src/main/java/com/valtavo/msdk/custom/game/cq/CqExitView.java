/*
 * Builds a confirmation dialog body in the CQ_SV size: a title bar, a message line and a row with
 * cancel and confirm buttons. setContent() must come before init() because init() reads mContent
 * only once; a null or empty message falls back to a string resource. Both buttons report to an
 * ExitViewCallback that is looked up at click time, so setCallback() works before or after init().
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.ExitViewCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;

public class CqExitView extends BaseLinearLayout {

    /**
     * Starts empty so init() uses the built-in message unless setContent supplies one.
     */
    private String mContent = "";
    private ExitViewCallback mExitViewCallback;

    public CqExitView(Context context) {
        super(context, BaseSize.CQ_SV);
    }

    public CqExitView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ_SV);
    }

    public CqExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ_SV);
    }

    public CqExitView setContent(String content) {
        this.mContent = content;
        return this;
    }

    @Override
    public LinearLayout init() {

        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_small_bg"));
        // The title bar is built with its menu hidden and sized to 53% of the horizontal and 14.6%
        // of the vertical device value.
        addView(new CqTitleView(mContext).setWidth((int) (mDevicesWHPercent[0] * 0.53)).setHeight((int) (mDevicesWHPercent[1] * 0.146)).setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip"))).setShowMenu(false).build());
        TextView contentTv = new TextView(mContext);
        // Removes the extra space above and below the glyphs so the top margin alone sets the
        // spacing.
        contentTv.setIncludeFontPadding(false);
        LayoutParams mContentTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.242);
        //typeface
        contentTv.setTypeface(BaseTypeface.getCq_H(mContext));
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // resource message.
        contentTv.setText(!TextUtils.isEmpty(mContent)? mContent:mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_cq_is_exit")));
        contentTv.setTextColor(Color.parseColor("#ffd5a5"));
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.047));
        addView(contentTv, mContentTvParams);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is 80% of the horizontal value wide and 17% of the vertical value high;
        // each button fills that height through MATCH_PARENT.
        LayoutParams mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.8), (int) (mDevicesWHPercent[1] * 0.17));
        mBottomMenuParams.topMargin = (int) (mDevicesWHPercent[1] * 0.242);
        addView(mBottomMenu, mBottomMenuParams);
        RelativeLayout mCancelLayout = new RelativeLayout(mContext);
        mCancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no callback set, the button does nothing; nothing here closes or hides the
                // dialog.
                if (mExitViewCallback != null) {
                    mExitViewCallback.onCancel(v);
                }
            }
        });
        mCancelLayout.setGravity(Gravity.CENTER);
        LayoutParams mCancelParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.357), LayoutParams.MATCH_PARENT);
        mCancelLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_no_agree"));
        // Both button labels use the same gradient and stroke styling at 5.5% of the horizontal
        // value and differ only in text and background.
        XiPuTextView mCancelText = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true).setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.055)).setStrokeWidth(6).setXiPuTypeface(BaseTypeface.getCq_H(mContext)).setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_kg_cancel"))).build();
        mCancelLayout.addView(mCancelText);
        mBottomMenu.addView(mCancelLayout, mCancelParams);
        RelativeLayout mConfirmLayout = new RelativeLayout(mContext);
        mConfirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExitViewCallback != null) {
                    mExitViewCallback.onConfirm(v);
                }
            }
        });
        mConfirmLayout.setGravity(Gravity.CENTER);
        LayoutParams mConfirmParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.357), LayoutParams.MATCH_PARENT);
        // The gap between the buttons comes only from this margin; e.g. with a horizontal value of
        // 1000, each button is 357 wide and the gap is 99.
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.099);
        mConfirmLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_agree"));
        XiPuTextView mConfirmText = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true).setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.055)).setStrokeWidth(6).setXiPuTypeface(BaseTypeface.getCq_H(mContext)).setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm"))).build();
        mConfirmLayout.addView(mConfirmText);
        mBottomMenu.addView(mConfirmLayout, mConfirmParams);
        return this;
    }

    /**
     * The listeners read this field on each click, so it can be called after init().
     */
    public CqExitView setCallback(ExitViewCallback exitViewCallback) {
        this.mExitViewCallback = exitViewCallback;
        return this;
    }
}
