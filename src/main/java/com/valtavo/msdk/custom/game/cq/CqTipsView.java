/*
 * Builds a small tips panel with three parts: a title bar made by CqTitleView with its menu row
 * hidden, a scrollable message, and a bottom row holding an optional cancel button and an optional
 * confirm button. The chained setters only store values, and init() reads them while building the
 * views, so they have to be called before init() runs. Button clicks go to the ExitViewCallback,
 * which is read at click time, so setCallback still takes effect after init(). After init(),
 * resetHint swaps the message text in place.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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

public class CqTipsView extends BaseLinearLayout {

    private String mTitleContent;
    private String mContent;
    private String mConfirm;
    private String mCancel;
    private ExitViewCallback mExitViewCallback;
    private TextView mHint;
    private boolean mLargeWidth;
    /**
     * Passed straight to the message's setGravity, and stays 0 unless setContentGravity is called.
     */
    private int mContentGravity;

    public CqTipsView(Context mContext) {
        super(mContext, BaseSize.CQ_SV);
    }

    public CqTipsView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ_SV);
    }

    public CqTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ_SV);
    }


    public CqTipsView setTitleContent(String mTitleContent) {
        this.mTitleContent = mTitleContent;
        return this;
    }

    public CqTipsView setContent(String mContent) {
        this.mContent = mContent;
        return this;
    }


    public CqTipsView setConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
        return this;
    }

    public CqTipsView setCancel(String mCancel) {
        this.mCancel = mCancel;
        return this;
    }

    public CqTipsView setContentGravity(int mContentGravity) {
        this.mContentGravity = mContentGravity;
        return this;
    }

    @Override
    public LinearLayout init() {
        //初始化view
        initRootLayout(this);
        this.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_small_bg"));
        // The title bar is sized here from this view's own mDevicesWHPercent rather than by
        // CqTitleView's defaults. For example, with a 1000 by 600 metric it is 530 by 87 px (0.146
        // × 600 = 87.6, truncated).
        this.addView(new CqTitleView(mContext).setWidth((int) (mDevicesWHPercent[0] * 0.53)).setHeight((int) (mDevicesWHPercent[1] * 0.146)).setTitle(mTitleContent).setShowMenu(false).build());

        mHint = new TextView(mContext);
        // The movement method lets the user drag long text inside the view, and OVER_SCROLL_NEVER
        // drops the edge glow at its ends.
        mHint.setMovementMethod(new ScrollingMovementMethod());
        mHint.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(mContentGravity);
        mHint.setText(mContent);
        // COMPLEX_UNIT_PX makes the size raw pixels rather than scaled sp, so it follows the
        // device metric directly: a width value of 1000 gives 47 px.
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.047));
        mHint.setTextColor(Color.parseColor("#ffd5a5"));
        // The width is fixed to 0.8 of the width metric and the height wraps the text. Equal top
        // and bottom margins of 0.057 of the height metric are set on the next line.
        LinearLayout.LayoutParams mHintParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        mHintParams.setMargins(0, (int) (mDevicesWHPercent[1] * 0.057), 0, (int) (mDevicesWHPercent[1] * 0.057));

        this.addView(mHint, mHintParams);


        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams mBottomMenuParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.8), (int) (mDevicesWHPercent[1] * 0.17));

        // With no cancel text the only possible child is the confirm button, so the row centers
        // it. Otherwise the children stack from the left.
        if (TextUtils.isEmpty(mCancel)) {
            mBottomMenu.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // This margin is scaled from index 0 of mDevicesWHPercent, the same metric the widths use.
        mBottomMenuParams.bottomMargin = (int) (mDevicesWHPercent[0] * 0.1186);

        this.addView(mBottomMenu, mBottomMenuParams);

        // Added before confirm so cancel sits on the left, labelled mCancel.
        if (!TextUtils.isEmpty(mCancel)) {
            RelativeLayout mCancelLayout = new RelativeLayout(mContext);
            mCancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, the click is ignored rather than failing.
                    if (mExitViewCallback != null) {
                        mExitViewCallback.onCancel(v);
                    }
                }
            });
            mCancelLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams mCancelParams = new LinearLayout.LayoutParams(
                    (int) (mDevicesWHPercent[0] * 0.357), LinearLayout.LayoutParams.MATCH_PARENT);
            mCancelLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_no_agree"));

            // The cancel text is drawn at 0.055 of the width metric, slightly larger than the
            // confirm text's 0.053.
            XiPuTextView mCancelText = new XiPuTextView(mContext)
                    .setIsNoSpacing(false)
                    .setIsOpenGradual(true)
                    .setIsOpenStroke(true)
                    .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.055))
                    .setStrokeWidth(6)
                    .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                    .setXiPuText(mCancel)
                    .build();
            mCancelLayout.addView(mCancelText);
            mBottomMenu.addView(mCancelLayout, mCancelParams);
        }

        // Likewise labelled mConfirm. If both texts are empty, the row stays as an empty block.
        if (!TextUtils.isEmpty(mConfirm)) {
            RelativeLayout mConfirmLayout = new RelativeLayout(mContext);
            mConfirmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExitViewCallback != null) {
                        mExitViewCallback.onConfirm(v);
                    }
                }
            });
            mConfirmLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams(
                    (int) (mDevicesWHPercent[0] * 0.357), LinearLayout.LayoutParams.MATCH_PARENT);


            // The gap is only needed when a cancel button sits to the left. A lone confirm button
            // is centered by the row's gravity instead.
            if (!TextUtils.isEmpty(mCancel)) {
                mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.099);
            }

            mConfirmLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_agree"));

            XiPuTextView mConfirmText = new XiPuTextView(mContext)
                    .setIsNoSpacing(false)
                    .setIsOpenGradual(true)
                    .setIsOpenStroke(true)
                    .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.053))
                    .setStrokeWidth(6)
                    .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                    .setXiPuText(mConfirm)
                    .build();
            mConfirmLayout.addView(mConfirmText);
            mBottomMenu.addView(mConfirmLayout, mConfirmParams);
        }


        return this;
    }


    public CqTipsView setCallback(ExitViewCallback mTipsCallback) {
        this.mExitViewCallback = mTipsCallback;
        return this;
    }

    /**
     * Does nothing before init() has created mHint. If it is called early, init() still shows the
     * content given to setContent.
     */
    public void resetHint(String mText) {
        if (mHint != null) {
            mHint.setText(mText);
        }
    }

}
