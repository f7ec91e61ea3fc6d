/*
 * Builds a single horizontal consent row. The row has a checkbox image, plain lead-in text, a
 * tappable agreement label, the joining word, and a tappable policy label. Tapping the checkbox or
 * the lead-in text flips the checkbox's selected state and reports the new state to
 * RuleCallback.onSelected. Tapping either label calls onShowRule with that label's text and the
 * matching address from ParamUtil's config model, which is read at tap time. setTopMargin must be
 * called before init to take effect. setRuleSelect works only after init has created the checkbox.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.RuleCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

public class CqRuleView extends BaseLinearLayout {

    private ImageView mCheckImg;
    /**
     * A value of -1 means no top margin has been requested. Any other value, including 0, is
     * applied by init.
     */
    private int mTopMargin = -1;
    private RuleCallback mRuleCallback;

    public CqRuleView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqRuleView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {
        // The row sets its own layout params, 0.65 of the index-0 dimension wide and wrapping its
        // height. A parent that adds it with other params will override them.
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        LayoutParams mLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.65), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mTopMargin != -1) {
            mLayoutParams.topMargin = mTopMargin;
        }
        setLayoutParams(mLayoutParams);

        mCheckImg = new ImageView(mContext);
        mCheckImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_cq_selector_check"));
        LayoutParams mCheckImgParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.0437), (int) (mDevicesWHPercent[1] * 0.0654));
        mCheckImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is mCheckImg itself, so this flips the image's own state. The callback
                // receives the value after the flip.
                mCheckImg.setSelected(!v.isSelected());
                if (mRuleCallback != null) {
                    mRuleCallback.onSelected(mCheckImg.isSelected());
                }
            }
        });
        addView(mCheckImg, mCheckImgParams);

        TextView mRuleContent = new TextView(mContext);
        mRuleContent.setIncludeFontPadding(false);
        // The spaces on both sides pad this text from the checkbox and from the label that
        // follows.
        mRuleContent.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol1")) + " ");
        mRuleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.032));
        mRuleContent.setTextColor(Color.parseColor("#FFFFFF"));
        mRuleContent.setTypeface(BaseTypeface.getCq_H(mContext));
        addView(mRuleContent);
        // This matches the checkbox's own listener, so the lead-in text acts as a larger target
        // for toggling consent.
        mRuleContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckImg.setSelected(!mCheckImg.isSelected());
                if (mRuleCallback != null) {
                    mRuleCallback.onSelected(mCheckImg.isSelected());
                }
            }
        });

        XiPuTextView mRuleClickContent = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032)).setStrokeWidth(6).setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2"))).build();
        mRuleClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRuleCallback != null) {
                    // The label text is read again from resources and not from the view, so the
                    // title passed on is always the string resource.
                    mRuleCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")),
                            ParamUtil.getConfigModel().getAgreement());
                }
            }
        });
        addView(mRuleClickContent);

        TextView mRulePolicyContent = new TextView(mContext);
        mRulePolicyContent.setIncludeFontPadding(false);
        mRulePolicyContent.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_and")) + " ");
        mRulePolicyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.032));
        mRulePolicyContent.setTextColor(Color.parseColor("#FFFFFF"));
        mRulePolicyContent.setTypeface(BaseTypeface.getCq_H(mContext));
        addView(mRulePolicyContent);

        XiPuTextView mRulePolicyClickContent = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032)).setStrokeWidth(6).setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy"))).build();
        mRulePolicyClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRuleCallback != null) {
                    // The policy address is read when the label is tapped, so it reflects the
                    // config model at that moment rather than when the row was built.
                    mRuleCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")),
                            ParamUtil.getConfigModel().getPolicy());
                }
            }
        });
        addView(mRulePolicyClickContent);

        return this;
    }

    public CqRuleView setTopMargin(int topMargin) {
        this.mTopMargin = topMargin;
        return this;
    }

    /**
     * This sets the state without calling onSelected. It has no effect before init, while
     * mCheckImg is still null.
     */
    public void setRuleSelect(boolean isSelect) {
        if (mCheckImg != null) {
            mCheckImg.setSelected(isSelect);
        }
    }

    public CqRuleView setCallback(RuleCallback ruleCallback) {
        mRuleCallback = ruleCallback;
        return this;
    }
}
