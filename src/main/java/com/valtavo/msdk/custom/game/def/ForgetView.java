/*
 * Builds a password-recovery form in code: a top strip, a title with a cancel action, phone,
 * verification-code and new-password inputs, and a confirm button, all sized as fractions of the
 * width and height held in mDevicesWHPercent. init() creates the children and keeps the three
 * inputs and the send-code label in fields. setCallback() supplies the ForgetCallback that the
 * cancel, send-code and confirm handlers forward to. Each handler reads the current input text at
 * click time, and does nothing while no callback is set. resetView() and the getters depend on
 * init() having run, because the fields stay null until then.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ForgetCallback;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 找回密码布局.
 */
public class ForgetView extends BaseLinearLayout {

    /**
     * 输入-手机号
     */
    private EditAndImgLayout mPhoneEdit;

    /**
     * 输入-验证码
     */
    private EditAndImgLayout mAuthCodeEdit;

    /**
     * 点击-发送验证码
     */
    private TextView mSendCode;

    /**
     * 输入-密码
     */
    private EditAndImgLayout mPawEdit;

    /**
     * 回调
     */
    private ForgetCallback mForgetCallback;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public ForgetView(Context context) {
        // Every constructor passes BaseSize.XP to the base class along with the usual view
        // arguments.
        super(context, BaseSize.XP);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs   参数
     */
    public ForgetView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    /**
     * 构造
     *
     * @param context         上下文
     * @param attrs           参数
     * @param defStyleAttr    风格
     */
    public ForgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    @Override
    public LinearLayout init() {
        // Children stack vertically, centred horizontally, on the rounded white background.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));

        /*****
         * 布局 , 初始化
         */
        setOrientation(VERTICAL);
        // The view takes the whole mDevicesWHPercent box; CENTER_IN_PARENT is a RelativeLayout
        // rule, so the centring applies when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mLayoutParams);

        /****
         * 高宽
         */
        int layoutWidth = mDevicesWHPercent[0];
        int layoutHeight = mDevicesWHPercent[1];

        /******
         * 顶部视图
         */
        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        // The top strip is 4% of the height; a 1000x800 box gives a 1000x32 strip, since the int
        // cast truncates.
        LinearLayout.LayoutParams mTopViewParams = new LayoutParams(layoutWidth, (int)(layoutHeight * 0.04));
        addView(mTopView, mTopViewParams);

        TitleView mTitleView = new TitleView(mContext);

        /******
         * 标题
         */
        View mTitle = mTitleView.setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password")))
                .setLayoutWidth(layoutWidth).setLayoutHeight(layoutHeight)
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        // Cancel on the title is forwarded only once a callback has been set;
                        // before that the tap is ignored.
                        if (mForgetCallback != null) {
                            mForgetCallback.onCancel();
                        }
                    }
                }).build();
        addView(mTitle);

        // Input rows are 83% of the width and 14% of the height, so a 1000x800 box gives 830x112
        // rows; every row and divider below uses this width.
        int editLayoutWidth = (int)(layoutWidth * 0.83);
        int editLayoutHeight = (int)(layoutHeight * 0.14);

        /****
         * 手机号
         */
        mPhoneEdit = new EditAndImgLayout(mContext);
        LinearLayout.LayoutParams mPhoneEditParams = new LayoutParams(editLayoutWidth, editLayoutHeight);
        // Only the first input gets a top margin, 4% of the height (32 px for 800), which
        // separates the inputs from the title.
        mPhoneEditParams.topMargin = (int)(layoutHeight * 0.04);
        mPhoneEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_red_phone"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setIsShowClear(true).setHeight(editLayoutHeight).setLayoutWidth(layoutWidth).build();
        addView(mPhoneEdit, mPhoneEditParams);
        // A 1 px grey divider as wide as the row follows each input.
        View mPhoneEditBottomLine = new View(mContext);
        mPhoneEditBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mPhoneEditBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mPhoneEditBottomLine, mPhoneEditBottomLineParams);

        /****
         * 认证码
         */
        LinearLayout mAuthCodeLayout = new LinearLayout(mContext);
        // The code row is a horizontal container the same size as the other rows, holding the code
        // input and the send label side by side.
        mAuthCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mAuthCodeLayoutParams = new LayoutParams(editLayoutWidth, editLayoutHeight);
        addView(mAuthCodeLayout, mAuthCodeLayoutParams);

        mAuthCodeEdit = new EditAndImgLayout(mContext);
        // Width 0 with weight 1 lets the code input take whatever width the WRAP_CONTENT label
        // leaves over.
        LinearLayout.LayoutParams mAuthCodeEditParams = new LayoutParams(0, editLayoutHeight);
        mAuthCodeEditParams.weight = 1;
        mAuthCodeEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_auth_code"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setHeight(editLayoutHeight).setLayoutWidth(layoutWidth).build();
        mAuthCodeLayout.addView(mAuthCodeEdit, mAuthCodeEditParams);

        /****
         * 获取验证码
         */
        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_send_verify_code")));
        // The label's size is in raw pixels at 4.2% of the width (42 px for 1000), with 1.5%
        // margins on each side (15 px).
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(layoutWidth * 0.042));
        mSendCode.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams mSendCodeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, editLayoutHeight);
        mSendCodeParams.leftMargin = (int)(layoutWidth * 0.015);
        mSendCodeParams.rightMargin = (int)(layoutWidth * 0.015);
        mAuthCodeLayout.addView(mSendCode, mSendCodeParams);
        mSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the phone text, as it is at the moment of the tap, goes to the callback;
                // the code field is not read here.
                if (mForgetCallback != null) {
                    mForgetCallback.onSendCode(mPhoneEdit.getEditText());
                }
            }
        });
        View mAuthCodeEditBottomLine = new View(mContext);
        mAuthCodeEditBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mAuthCodeEditBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mAuthCodeEditBottomLine, mAuthCodeEditBottomLineParams);

        /****
         * 新密码
         */
        // 密码 输入框
        mPawEdit = new EditAndImgLayout(mContext);
        LinearLayout.LayoutParams mPawEditParams = new LayoutParams(editLayoutWidth, editLayoutHeight);
        mPawEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_paw")).setHint(
                mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone_pwd"))).setIsShowClear(true).
                setHeight(editLayoutHeight).setLayoutWidth(layoutWidth).build();
        addView(mPawEdit, mPawEditParams);
        View mPawEditBottomLine = new View(mContext);
        mPawEditBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mPawEditBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mPawEditBottomLine, mPawEditBottomLineParams);

        /******
         * 确定
         */
        ElevationButton mConfirm = new ElevationButton(mContext);
        mConfirm.setLayoutWidth(layoutWidth).setLayoutHeight(layoutHeight).setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_space_confirm"))).build();
        // The confirm button spans the full width at 18% of the height, with a 7% top margin; for
        // a height of 800 that is 144 px high and 56 px below the last divider.
        LinearLayout.LayoutParams mConfirmParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(layoutHeight * 0.18));
        mConfirmParams.topMargin = (int)(layoutHeight * 0.07);
        addView(mConfirm, mConfirmParams);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the tapped view and the three current texts in phone, code, password
                // order.
                if (mForgetCallback != null) {
                    mForgetCallback.onConfirm(view,
                            mPhoneEdit.getEditText(), mAuthCodeEdit.getEditText(), mPawEdit.getEditText());
                }
            }
        });

        // Returns this view, so the caller receives the built layout itself.
        return this;
    }

    /**
     * 设置请求回调
     *
     * @param mForgetCallback          回调
     * @return                         当前对象
     */
    public ForgetView setCallback(ForgetCallback mForgetCallback) {
        // Replaces any earlier callback; passing null turns the cancel, send-code and confirm
        // handlers into no-ops.
        this.mForgetCallback = mForgetCallback;
        return this;
    }

    public void resetView() {
        // Clears all three inputs to empty strings; each null check skips a field that init() has
        // not created yet.
        if (mPhoneEdit != null) {
            mPhoneEdit.setEditText("");
        }

        if (mAuthCodeEdit != null) {
            mAuthCodeEdit.setEditText("");
        }

        if (mPawEdit != null) {
            mPawEdit.setEditText("");
        }
    }

    /**
     * These getters return the fields set by init(), or null if it has not run.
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
