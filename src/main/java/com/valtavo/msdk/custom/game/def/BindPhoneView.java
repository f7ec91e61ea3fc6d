/*
 * Builds the bind-phone panel as a vertical stack. init() adds, in order, a top strip, a title, a
 * divider, a hint, a phone input, a row holding a code input and a send-code label, a confirm
 * button and a skip label. Every size is a fraction of the panel's own width and height. The three
 * clickable views forward to the BindPhoneCallback stored by setCallback and read it when clicked,
 * so the callback may be set before or after init(). With no callback set, those clicks do
 * nothing. resetView() and the getters rely on init() having created the input widgets.
 */
package com.valtavo.msdk.custom.game.def;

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
import com.valtavo.msdk.custom.game.callback.BindPhoneCallback;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

public class BindPhoneView extends BaseLinearLayout {

    public BindPhoneView(Context context) {
        super(context, BaseSize.XP);
    }

    public BindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public BindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }


    private EditAndImgLayout mPhoneEdit; //手机号

    private EditAndImgLayout mAuthCodeEdit; //验证码输入框

    private TextView mSendCode; //发送验证码

    private ElevationButton mConfirm; //确定按钮

    private TextView mJump; //跳过

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);

        // The panel's size comes from the first two entries of mDevicesWHPercent, and the panel
        // centers itself in a RelativeLayout parent; the same two values feed every size computed
        // below.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mLayoutParams);

        // Example: for a 1000 by 600 px panel, the top strip is 24 px tall, the title row is 111
        // px tall and the title text is 45 px.
        final int layoutWidth = mDevicesWHPercent[0], layoutHeight = mDevicesWHPercent[1];

        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        LayoutParams mTopViewParams = new LayoutParams(layoutWidth, (int) (0.04 * layoutHeight));
        addView(mTopView, mTopViewParams);

        //标题
        TextView mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_phone_title")));
        mTitle.setIncludeFontPadding(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.045 * layoutWidth));
        mTitle.setTextColor(Color.parseColor("#666666"));
        LayoutParams mTitleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (0.186 * layoutHeight));
        addView(mTitle, mTitleParams);

        View mTitleBottomLine = new View(mContext);
        mTitleBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        // A view 1 px tall and as wide as the panel draws the divider; its bottom margin sets the
        // gap above the hint.
        LayoutParams mTitleBottomLineParams = new LayoutParams(layoutWidth, 1);
        mTitleBottomLineParams.bottomMargin = (int) (0.044 * layoutHeight);
        addView(mTitleBottomLine, mTitleBottomLineParams);

        //绑定手机提示
        final int editLayoutWidth = (int) (layoutWidth * 0.83), editLayoutHeight = (int) (layoutHeight * 0.14);
        TextView mBindPhoneHint = new TextView(mContext);
        mBindPhoneHint.setIncludeFontPadding(false);
        mBindPhoneHint.setLineSpacing(SODensityUtil.dip2px(mContext, 2), 1f);
        mBindPhoneHint.setGravity(Gravity.CENTER_VERTICAL);
        mBindPhoneHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_nobind")));
        mBindPhoneHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.036));
        mBindPhoneHint.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams mBindPhoneHintParams = new RelativeLayout.LayoutParams(editLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mBindPhoneHint, mBindPhoneHintParams);

        //手机号输入框
        mPhoneEdit = new EditAndImgLayout(mContext);
        LayoutParams mPhoneEditParams = new LayoutParams(editLayoutWidth, editLayoutHeight);
        // The setters configure the widget's height, the panel width used for its inner sizing,
        // the icon, the hint and the clear option; build() is called after them, as in every use
        // here.
        mPhoneEdit.setHeight(editLayoutHeight)
                .setLayoutWidth(layoutWidth)
                .setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_red_phone"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone"))).setIsShowClear(true)
                .build();
        addView(mPhoneEdit, mPhoneEditParams);

        View mPhoneBottomLine = new View(mContext);
        mPhoneBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mPhoneBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mPhoneBottomLine, mPhoneBottomLineParams);


        //验证码 layout
        LinearLayout mAuthCodeLayout = new LinearLayout(mContext);
        mAuthCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams mAuthCodeLayoutParams = new LayoutParams(editLayoutWidth, editLayoutHeight);
        addView(mAuthCodeLayout, mAuthCodeLayoutParams);

        //验证码输入框
        mAuthCodeEdit = new EditAndImgLayout(mContext);
        // With zero width and weight 1, the code input fills whatever part of the row the
        // send-code label and its margins leave free.
        LayoutParams mAuthCodeEditParams = new LayoutParams(0, editLayoutHeight);
        mAuthCodeEditParams.weight = 1;
        mAuthCodeEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_auth_code"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setIsShowClear(true)
                .setHeight(editLayoutHeight)
                .setLayoutWidth(layoutWidth).build();
        mAuthCodeLayout.addView(mAuthCodeEdit, mAuthCodeEditParams);

        //获取验证码
        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_send_verify_code")));
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.042));
        mSendCode.setTextColor(Color.parseColor("#666666"));
        LayoutParams mSendCodeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, editLayoutHeight);
        // Margins of 1.5% of the panel width on each side, 15 px for a 1000 px panel, separate the
        // label from the input and from the row's edge.
        mSendCodeParams.leftMargin = (int) (layoutWidth * 0.015);
        mSendCodeParams.rightMargin = (int) (layoutWidth * 0.015);
        mAuthCodeLayout.addView(mSendCode, mSendCodeParams);
        mSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBindPhoneCallback != null) {
                    // Only the phone field's content goes to onSendCode; the code field is not
                    // read here.
                    mBindPhoneCallback.onSendCode(mPhoneEdit.getEditText());
                }
            }
        });

        View mAuthCodeEditBottomLine = new View(mContext);
        mAuthCodeEditBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        LayoutParams mAuthCodeEditBottomLineParams = new LayoutParams(editLayoutWidth, 1);
        addView(mAuthCodeEditBottomLine, mAuthCodeEditBottomLineParams);

        //确定按钮
        mConfirm = new ElevationButton(mContext);
        mConfirm.setLayoutWidth(layoutWidth).setLayoutHeight(layoutHeight)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_space_confirm")))
                .build();
        // MATCH_PARENT makes the button as wide as the panel. Its height is 18% and its top margin
        // 6.7% of the panel height, 108 px and 40 px for a 600 px tall panel.
        LayoutParams mConfirmParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (layoutHeight * 0.18));
        mConfirmParams.topMargin = (int) (layoutHeight * 0.067);
        addView(mConfirm, mConfirmParams);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBindPhoneCallback != null)
                    mBindPhoneCallback.onConfirm(view, mPhoneEdit.getEditText(), mAuthCodeEdit.getEditText());
            }
        });

        //跳过按钮
        mJump = new TextView(mContext);
        mJump.setPadding(0, 0, 0, 0);
        mJump.setIncludeFontPadding(false);
        mJump.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_jump")));
        mJump.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.042));
        mJump.setTextColor(Color.parseColor("#df3435"));
        mJump.setGravity(Gravity.CENTER);
        LayoutParams mJumpParams = new LayoutParams(editLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mJump, mJumpParams);
        mJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBindPhoneCallback != null)
                    mBindPhoneCallback.onJump();
            }
        });
        // Returns the panel itself so the caller can attach it right after building.
        return this;
    }

    /**
     * 回调监听
     */
    private BindPhoneCallback mBindPhoneCallback;

    /**
     * Stores the listener that all three click handlers read; it returns this for chaining, and
     * passing null turns those clicks into no-ops.
     */
    public BindPhoneView setCallback(BindPhoneCallback mBindPhoneCallback) {
        this.mBindPhoneCallback = mBindPhoneCallback;
        return this;
    }

    //重置手机号码、验证码
    public void resetView() {
        // Clears both inputs; the null checks make a call before init() do nothing instead of
        // throwing.
        if (mPhoneEdit != null)
            mPhoneEdit.setEditText("");
        if (mAuthCodeEdit != null)
            mAuthCodeEdit.setEditText("");
    }

    /**
     * These getters return null until init() has created the widgets.
     */
    public EditAndImgLayout getAuthCodeEdit() {
        return mAuthCodeEdit;
    }

    public EditAndImgLayout getPhoneEdit() {
        return mPhoneEdit;
    }

    public TextView getSendCode() {
        return mSendCode;
    }
}
