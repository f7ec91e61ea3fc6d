/*
 * Builds the real-name identity form in code: init() stacks a title bar, a tip line, a name field,
 * an ID-card field and a confirm button inside this LinearLayout, in that order. Widths, heights,
 * margins and text sizes are fractions of the mDevicesWHPercent entries, so the whole form scales
 * with them. The confirm click is the form's only output: it hands the clicked view and what
 * getEditText() returns for each field to the IdentityCallback. That callback is read at click
 * time, so setCallback may be called before or after init().
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.IdentityCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * ************************************************
 * 描      述:实名认证页面
 * ************************************************
 */
public class CqIdentityView extends BaseLinearLayout {

    /**
     * Null until setCallback is called; while it is null, confirm clicks do nothing.
     */
    private IdentityCallback mIdentityCallback;

    public CqIdentityView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg"));

        // 标题
        addView(new CqTitleView(mContext)
                .setShowMenu(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_title_bind_identity")))
                .setShowCancel(false)
                .build());

        // 提示
        TextView contentTv = new TextView(mContext);
        contentTv.setIncludeFontPadding(false);
        // Width is 65% of mDevicesWHPercent[0]; for a value of 1000 that is 650 px, and the height
        // wraps the text.
        LinearLayout.LayoutParams mContentTvParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.65), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_bind_identity")));
        contentTv.setTextColor(Color.parseColor("#ffd5a5"));
        // The size is given in raw pixels so it follows the same scale as the layout; 1000 * 0.028
        // gives 28 px, and the int cast truncates any fraction.
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.028));
        contentTv.setTypeface(BaseTypeface.getCq_H(mContext));
        addView(contentTv, mContentTvParams);

        // 用户名输入框
        CqEditView mUserNameEdit = new CqEditView(mContext);
        // This field's top margin is 4% of mDevicesWHPercent[1]. The ID-card field below uses
        // 4.4%, so for a value of 500 the gaps are 20 px and 22 px.
        mUserNameEdit.setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_user"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_name")))
                .setIsShowClear(false)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04))
                .build();
        addView(mUserNameEdit);

        // 身份证输入框
        CqEditView mIdentityEdit = new CqEditView(mContext);
        mIdentityEdit.setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_ideneity"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_identity_card")))
                .setIsShowClear(false)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.044))
                .build();
        addView(mIdentityEdit);

        // 确认
        RelativeLayout confirmLayout = new RelativeLayout(mContext);
        confirmLayout.setGravity(Gravity.CENTER);
        // The button box is 35% by 20% of the two entries; with 1000 and 500 it is 350 x 100 px.
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.35), (int) (mDevicesWHPercent[1] * 0.2));
        // Top margin 2.6% of mDevicesWHPercent[0]; for 1000 that is 26 px.
        confirmParams.topMargin = (int) (mDevicesWHPercent[0] * 0.026);
        confirmLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_but"));
        XiPuTextView mConfirmText = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                .build();
        confirmLayout.addView(mConfirmText);
        addView(confirmLayout, confirmParams);
        // 确认 回调
        confirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIdentityCallback != null) {
                    // Both edit views are locals captured by the anonymous listener, so they are
                    // effectively final and refer to the fields built above.
                    mIdentityCallback.onConfirm(v, mUserNameEdit.getEditText(), mIdentityEdit.getEditText());
                }
            }
        });
        return this;
    }

    /**
     * Returns this so the call can be chained onto construction, for example new
     * CqIdentityView(ctx).setCallback(cb).
     */
    public CqIdentityView setCallback(IdentityCallback identityCallback) {
        this.mIdentityCallback = identityCallback;
        return this;
    }
}
