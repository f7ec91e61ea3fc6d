/*
 * Shows a small confirmation dialog for deleting an account: a main question line, a smaller
 * explanation line, and a row with a cancel button and a confirm button. init stacks these
 * vertically, with margins taken from the second size entry. Each button passes the tapped view to
 * the matching DeleteViewCallback method set through setCallback, and the view itself deletes
 * nothing.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Color;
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
import com.valtavo.msdk.custom.game.callback.DeleteViewCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 删除提示
 */
public class CqDeleteView extends BaseLinearLayout {

    /**
     * Read at click time, so it may be supplied before or after init. While it is null, both
     * buttons do nothing.
     */
    private DeleteViewCallback mDeleteViewCallback;

    public CqDeleteView(Context context) {
        // Each constructor hands BaseSize.CQ_SV to the base class, and init takes every size from
        // mDevicesWHPercent.
        super(context, BaseSize.CQ_SV);
    }

    public CqDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ_SV);
    }

    public CqDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ_SV);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_small_bg"));

        TextView mainContentTv = new TextView(mContext);
        mainContentTv.setIncludeFontPadding(false);
        LayoutParams mContentTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The question sits 30% of the second size entry below the top, which is 90 px when that
        // entry is 300 px. Both texts use WRAP_CONTENT and size to their strings.
        mContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.3);
        mainContentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_is_delete")));
        mainContentTv.setTextColor(Color.parseColor("#ffd5a5"));
        // Text sizes scale with the first size entry: 5.5% for the question and 4.7% for the
        // explanation, which gives 55 and 47 px at 1000 px.
        mainContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.055));
        mainContentTv.setTypeface(BaseTypeface.getCq_H(mContext));
        addView(mainContentTv, mContentTvParams);

        TextView subContentTv = new TextView(mContext);
        subContentTv.setIncludeFontPadding(false);
        LayoutParams mSubContentTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mSubContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.073);
        subContentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_acc_msg")));
        subContentTv.setTextColor(Color.parseColor("#a28566"));
        subContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.047));
        subContentTv.setTypeface(BaseTypeface.getCq_H(mContext));
        addView(subContentTv, mSubContentTvParams);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is 80% wide and 17% high. Each button fills that height through
        // MATCH_PARENT and takes 35.7% of the first entry as its width.
        LayoutParams mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.8), (int) (mDevicesWHPercent[1] * 0.17));
        mBottomMenuParams.topMargin = (int) (mDevicesWHPercent[1] * 0.13);
        addView(mBottomMenu, mBottomMenuParams);

        RelativeLayout mCancelLayout = new RelativeLayout(mContext);
        // Both buttons pass the tapped view to the callback and leave the caller to decide what
        // cancelling or confirming does.
        mCancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDeleteViewCallback) {
                    mDeleteViewCallback.onCancel(v);
                }
            }
        });
        mCancelLayout.setGravity(Gravity.CENTER);
        LayoutParams mCancelParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.357), LayoutParams.MATCH_PARENT);
        mCancelLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_no_agree"));
        // Both button labels use XiPuTextView with a gradient, a stroke width of 6, and the same
        // size factor as the question text.
        XiPuTextView mCancelText = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.055))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_kg_cancel")))
                .build();
        mCancelLayout.addView(mCancelText);
        mBottomMenu.addView(mCancelLayout, mCancelParams);

        RelativeLayout mConfirmLayout = new RelativeLayout(mContext);
        mConfirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDeleteViewCallback) {
                    mDeleteViewCallback.onConfirm(v);
                }
            }
        });
        mConfirmLayout.setGravity(Gravity.CENTER);
        LayoutParams mConfirmParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.357),
                LayoutParams.MATCH_PARENT);
        // Only the confirm button has a left margin, 9.9% of the first entry, and this forms the
        // gap between the two buttons.
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.099);
        mConfirmLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_agree"));
        XiPuTextView mConfirmText = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.055))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                .build();
        mConfirmLayout.addView(mConfirmText);
        mBottomMenu.addView(mConfirmLayout, mConfirmParams);
        // Returns this view, now holding both text lines and the button row, for the caller to
        // show.
        return this;
    }

    /**
     * 设置回调
     */
    public CqDeleteView setCallback(DeleteViewCallback deleteViewCallback) {
        this.mDeleteViewCallback = deleteViewCallback;
        return this;
    }

}
