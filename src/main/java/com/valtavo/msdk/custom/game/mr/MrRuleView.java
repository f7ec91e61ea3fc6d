/*
 * Builds one horizontal row for agreeing to terms: a check image, a plain prompt, a link to the
 * user agreement, a joining word and a link to the privacy policy. The setters only store values
 * in fields. init() reads mTopMargin once while laying out the row, but the click listeners read
 * mRuleCallback only when tapped, so the callback may be attached before or after init(). Tapping
 * the check image or the prompt flips the selected state of mCheckImg and reports the new state.
 * Each link instead asks the callback to show its title together with text taken from
 * ParamUtil.getConfigModel().
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

public class MrRuleView extends BaseLinearLayout {
    /**
     * The sentinel -1 means no top margin was requested; a value only takes effect if set before
     * init() runs.
     */
    private int mTopMargin = -1;
    private RuleCallback mRuleCallback;
    private ImageView mCheckImg;

    public MrRuleView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrRuleView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }

    public MrRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // The row is 78% of mDevicesWHPercent[0] wide: with a value of 1000 it is 780 px. The
        // children below are sized from the same values, e.g. a check image 84 px wide and 0.1 ×
        // mDevicesWHPercent[1] high.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.78), LinearLayout.LayoutParams.WRAP_CONTENT);
        if (mTopMargin != -1)
            mLayoutParams.topMargin = mTopMargin;
        setLayoutParams(mLayoutParams);

        mCheckImg = new ImageView(mContext);
        LinearLayout.LayoutParams mCheckImgParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.084), (int) (mDevicesWHPercent[1] * 0.1));
        // The background is a selector drawable, so the image follows setSelected rather than
        // being swapped by hand.
        mCheckImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_mr_selector_check"));
        mCheckImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is mCheckImg itself, so this toggles the state; the callback then receives the
                // new value, not the old one.
                mCheckImg.setSelected(!v.isSelected());
                if (mRuleCallback != null)
                    mRuleCallback.onSelected(mCheckImg.isSelected());
            }
        });
        addView(mCheckImg, mCheckImgParams);

        TextView mRuleContent = new TextView(mContext);
        mRuleContent.setIncludeFontPadding(false);
        // The trailing space keeps the prompt apart from the agreement link that follows it.
        mRuleContent.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol1")) + " ");
        mRuleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.04));
        mRuleContent.setTextColor(Color.parseColor("#CC040404"));
        mRuleContent.setTypeface(BaseTypeface.getMr_W(mContext));
        addView(mRuleContent);
        mRuleContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt text does exactly what tapping the check image does, giving a
                // larger touch area.
                mCheckImg.setSelected(!mCheckImg.isSelected());
                if (mRuleCallback != null)
                    mRuleCallback.onSelected(mCheckImg.isSelected());
            }
        });

        XiPuTextView mRuleClickContent = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(false)
                .setIsOpenStroke(false)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.04))
                .setXiPuTextColor(Color.parseColor("#9d572a"))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getMr_W(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")))
                .build();
        mRuleClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link title is looked up again at click time and passed with the agreement
                // from the config model; without a callback the tap does nothing.
                if (mRuleCallback != null)
                    mRuleCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")),
                            ParamUtil.getConfigModel().getAgreement());
            }
        });
        addView(mRuleClickContent);

        TextView mRulePolicyContent = new TextView(mContext);
        mRulePolicyContent.setIncludeFontPadding(false);
        // Spaces on both sides keep the joining word apart from the two links around it.
        mRulePolicyContent.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_and")) + " ");
        mRulePolicyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.04));
        mRulePolicyContent.setTextColor(Color.parseColor("#CC040404"));
        mRulePolicyContent.setTypeface(BaseTypeface.getMr_W(mContext));
        addView(mRulePolicyContent);

        XiPuTextView mRulePolicyClickContent = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(false)
                .setIsOpenStroke(false)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.04))
                .setXiPuTextColor(Color.parseColor("#9d572a"))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getMr_W(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")))
                .build();
        mRulePolicyClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the agreement link, but passes the policy value from the config
                // model.
                if (mRuleCallback != null)
                    mRuleCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")),
                            ParamUtil.getConfigModel().getPolicy());
            }
        });
        addView(mRulePolicyClickContent);
        return this;
    }

    public MrRuleView setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
        return this;
    }

    public void setRuleSelect(boolean isSelect) {
        // Before init() the image does not exist, so the call is ignored; the callback is not told
        // about this change.
        if (mCheckImg != null)
            mCheckImg.setSelected(isSelect);
    }

    public MrRuleView setCallback(RuleCallback callback) {
        mRuleCallback = callback;
        return this;
    }
}
