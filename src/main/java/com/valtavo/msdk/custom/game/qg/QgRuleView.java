/*
 * Builds a horizontal agreement row: a checkbox image, plain lead-in text, a tappable agreement
 * title, a joining word, and a tappable privacy-policy title. Tapping the checkbox or the lead-in
 * text flips the checkbox's selected state and reports the new state through onSelected. Tapping
 * either title calls onShowRule with that title and the matching URL from ParamUtil's config
 * model. setTopMargin must be called before init, which applies it. setRuleSelect changes the
 * checkbox without firing the callback.
 */
package com.valtavo.msdk.custom.game.qg;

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

public class QgRuleView extends BaseLinearLayout {
    //回调
    private RuleCallback mRuleCallback;
    //选择框
    private ImageView mCheckImg;
    //顶部margin
    private int mTopMargin = -1;

    public QgRuleView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgRuleView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        // The row width is a fixed fraction of mDevicesWHPercent[0], and the height wraps the
        // text.
        LayoutParams mLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.6178), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mTopMargin != -1)
            mLayoutParams.topMargin = mTopMargin;

        setLayoutParams(mLayoutParams);

        //选择按钮
        mCheckImg = new ImageView(mContext);
        // The image's appearance follows its selected state, which the click handlers below flip.
        mCheckImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_qg_selector_check"));
        LayoutParams mCheckImgParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.047),
                (int) (mDevicesWHPercent[0] * 0.047));
        mCheckImgParams.rightMargin = (int) (mDevicesWHPercent[0] * 0.005);
        mCheckImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here view is mCheckImg itself, so this inverts its current state. For example,
                // an unticked box becomes ticked and onSelected(true) is sent.
                mCheckImg.setSelected(!view.isSelected());
                if (mRuleCallback != null) mRuleCallback.onSelected(mCheckImg.isSelected());
            }
        });

        addView(mCheckImg, mCheckImgParams);

        TextView mRuleContent = new TextView(mContext);
        mRuleContent.setIncludeFontPadding(false);
        // The trailing space separates the lead-in from the agreement title. The joining text
        // below is padded on both sides for the same reason.
        mRuleContent.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol1")) + " ");
        mRuleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.030));
        mRuleContent.setTextColor(Color.parseColor("#B1A4A3"));
        mRuleContent.setTypeface(BaseTypeface.getMr_W(mContext));

        addView(mRuleContent);

        // Makes the lead-in text toggle the box exactly as tapping the image does, with the same
        // callback.
        mRuleContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckImg.setSelected(!mCheckImg.isSelected());
                if (mRuleCallback != null) mRuleCallback.onSelected(mCheckImg.isSelected());
            }
        });

        //协议标题
        XiPuTextView mRuleClickContent = new XiPuTextView(mContext)
                .setIsNoSpacing(false).setIsOpenGradual(false)
                .setIsOpenStroke(false)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.030))
                .setXiPuTextColor(Color.parseColor("#C98555"))
                .setStrokeWidth(6)
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")))
                .build();

        mRuleClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from the config model at click time, not when the row is built.
                if (mRuleCallback != null)
                    mRuleCallback.onShowRule(
                            mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")),
                            ParamUtil.getConfigModel().getAgreement()
                    );
            }
        });

        addView(mRuleClickContent);

        TextView mRulePolicyContent = new TextView(mContext);
        mRulePolicyContent.setIncludeFontPadding(false);
        mRulePolicyContent.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_and")) + " ");
        mRulePolicyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.030));
        mRulePolicyContent.setTextColor(Color.parseColor("#B1A4A3"));
        mRulePolicyContent.setTypeface(BaseTypeface.getMr_W(mContext));

        addView(mRulePolicyContent);

        //隐私政策标题
        XiPuTextView mRulePolicyClickContent = new XiPuTextView(mContext)
                .setIsNoSpacing(false).setIsOpenGradual(false)
                .setIsOpenStroke(false)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.030))
                .setXiPuTextColor(Color.parseColor("#C98555"))
                .setStrokeWidth(6)
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")))
                .build();

        mRulePolicyClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the agreement title, but it uses the policy string and the
                // config model's policy URL.
                if (mRuleCallback != null)
                    mRuleCallback.onShowRule(
                            mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")),
                            ParamUtil.getConfigModel().getPolicy()
                    );
            }
        });

        addView(mRulePolicyClickContent);
        return this;
    }

    public QgRuleView setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        return this;
    }

    /**
     * Sets only the image state and sends no onSelected, so the owner must update its own copy, as
     * QgPhoneLoginView.resetView does. Calls made before init are ignored because mCheckImg is
     * still null.
     */
    public void setRuleSelect(boolean select) {
        if (mCheckImg != null) mCheckImg.setSelected(select);
    }

    public QgRuleView setCallback(RuleCallback callback) {
        mRuleCallback = callback;
        return this;
    }
}
