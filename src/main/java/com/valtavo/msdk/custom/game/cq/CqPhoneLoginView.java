/*
 * Builds a phone login form with a phone field, a verification-code row with a send button, an
 * agreement toggle, a confirm button and, optionally, a link to account login. init() first reads
 * the app config: when phone login is the only option, the cancel button and the account-login
 * link are left out. The phone field is prefilled with the username of the last saved user whose
 * password is empty, and resetView() repeats that scan after clearing the form. Send-code
 * validates the number before calling onSendCode. Confirm passes the raw phone, the code and the
 * agreement flag to onConfirm, leaving the rest of the checks to the callback.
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
import com.valtavo.msdk.custom.game.callback.PhoneLoginCallback;
import com.valtavo.msdk.custom.game.callback.RuleCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.List;

/**
 * ************************************************
 * 描      述:手机号登入
 * ************************************************
 */
public class CqPhoneLoginView extends BaseLinearLayout {

    private CqEditView authCodeEdit, phoneEdit;
    private TextView mSendCode;
    private CqRuleView mRuleView;

    private PhoneLoginCallback mPhoneLoginCallback;
    private boolean mRuleSelected;
    /**
     * False unless a config model exists and reports only-phone login. It is read once in init(),
     * so later config changes do not alter a view that is already built.
     */
    private boolean mOnlyShowPhoneLogin;

    public CqPhoneLoginView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqPhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqPhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg"));

        // With no config model the flag stays false and the full form, with cancel and the login
        // link, is built.
        if (ParamUtil.getXpAppConfigModel() != null) {
            mOnlyShowPhoneLogin = ParamUtil.getXpAppConfigModel().isOnlyShowPhoneLogin();
        }

        // titile
        addView(new CqTitleView(mContext)
                .setShowMenu(true)
                .setShowCancel(!mOnlyShowPhoneLogin)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login")))
                .setCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        if (mPhoneLoginCallback != null) {
                            mPhoneLoginCallback.onCancel();
                        }
                    }
                }).build());

        // 手机号
        addView(phoneEdit = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_p"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setIsShowClear(false)
                .build());

        // The list is used without a null check, so getUserModelList must return a list here. The
        // scan runs from the last entry back and stops at the first empty or null password. For [A
        // pw "x", B pw "", C pw ""] it picks C. No match leaves the field empty.
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                phoneEdit.getEditView().setText(userModel.getUsername());
                break;
            }
        }

        // 验证码
        LinearLayout mAuthCodeLayout = new LinearLayout(mContext);
        mAuthCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The code row is 65% by 12% of the two entries. Both of its children use the same 12%
        // height, so they line up.
        LinearLayout.LayoutParams mAuthCodeLayoutParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.65), (int) (mDevicesWHPercent[1] * 0.12));
        mAuthCodeLayoutParams.topMargin = (int) (mDevicesWHPercent[1] * 0.044);
        addView(mAuthCodeLayout, mAuthCodeLayoutParams);

        authCodeEdit = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_m"))
                .setIsShowClear(false)
                .build();
        // Width 0 with weight 1 gives the edit field whatever the row has left after the send
        // button and its margin. For 1000: 650 - 228 - 23 = 399 px.
        LinearLayout.LayoutParams mAuthCodeEditParams = new LinearLayout.LayoutParams(0, (int) (mDevicesWHPercent[1] * 0.12));
        mAuthCodeEditParams.weight = 1;
        mAuthCodeLayout.addView(authCodeEdit, mAuthCodeEditParams);

        // 设置焦点
        if (!TextUtils.isEmpty(phoneEdit.getEditView().getText())) {
            authCodeEdit.getEditView().requestFocus();
        }

        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_auth"));
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_send_verify_code")));
        // Raw pixel size, so for 1000 the label is 32 px.
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.032));
        mSendCode.setTextColor(Color.parseColor("#201f1e"));
        LinearLayout.LayoutParams mSendCodeParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.228), (int) (mDevicesWHPercent[1] * 0.12));
        mSendCodeParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.023);
        mAuthCodeLayout.addView(mSendCode, mSendCodeParams);
        mSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (network, empty number, number format), and the first
                // failure shows a toast and returns without calling back.
                if (!SONetworkUtil.isNetworkAvailable(mContext)) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_network")));
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getEditView().getText())) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_empty")));
                    return;
                }
                if (!SOCheckUtil.isMobileNO(phoneEdit.getEditView().getText().toString())) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_invalid")));
                    return;
                }
                if (mPhoneLoginCallback != null) {
                    // The number is sent as typed, with no trimming or reformatting.
                    mPhoneLoginCallback.onSendCode(phoneEdit.getEditView().getText().toString());
                }
            }
        });

        // 规则
        addView(mRuleView = (CqRuleView) new CqRuleView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.036))
                .setCallback(new RuleCallback() {
                    @Override
                    public void onSelected(boolean isSelected) {
                        // Keeps the flag in step with the toggle. Confirm reads it at click time.
                        mRuleSelected = isSelected;
                    }

                    @Override
                    public void onShowRule(String t, String u) {
                        if (mPhoneLoginCallback != null) {
                            mPhoneLoginCallback.onShowRule(t, u);
                        }
                    }
                }).build());

        // 确定
        RelativeLayout mConfirm = new RelativeLayout(mContext);
        mConfirm.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.35), (int) (mDevicesWHPercent[1] * 0.2));
        // Top margin 1.4% of mDevicesWHPercent[1]; for 500 that is 7 px.
        mConfirmParams.topMargin = (int) (mDevicesWHPercent[1] * 0.014);
        mConfirm.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_but"));
        XiPuTextView mConfirmText = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.036))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                .build();
        mConfirm.addView(mConfirmText);
        addView(mConfirm, mConfirmParams);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoneLoginCallback != null) {
                    // Unlike the send-code path, nothing is checked here. Empty fields and an
                    // unticked agreement are all passed to onConfirm, which decides what to do.
                    mPhoneLoginCallback.onConfirm(
                            v,
                            phoneEdit.getEditView().getText().toString(),
                            authCodeEdit.getEditView().getText().toString(),
                            mRuleSelected
                    );
                }
            }
        });

        // The account-login link exists only when phone login is not the sole option, matching the
        // cancel button above.
        if (!mOnlyShowPhoneLogin) {
            // 已有账号登陆
            RelativeLayout mALoginLayout = new RelativeLayout(mContext);
            mALoginLayout.setGravity(Gravity.CENTER);
            // The link area is 35% by 7% of the two entries; with 1000 and 500 that is 350 x 35
            // px.
            LinearLayout.LayoutParams mALoginLayoutParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.35), (int) (mDevicesWHPercent[1] * 0.07));
            XiPuTextView mALoginText = new XiPuTextView(mContext)
                    .setIsNoSpacing(false)
                    .setIsOpenGradual(true)
                    .setIsOpenStroke(true)
                    .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032))
                    .setStrokeWidth(6)
                    .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                    .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")))
                    .build();
            mALoginLayout.addView(mALoginText);
            mALoginLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhoneLoginCallback != null) {
                        mPhoneLoginCallback.onALogin();
                    }
                }
            });
            addView(mALoginLayout, mALoginLayoutParams);
        }

        return this;
    }

    public CqPhoneLoginView setCallback(PhoneLoginCallback mPhoneLoginCallback) {
        this.mPhoneLoginCallback = mPhoneLoginCallback;
        return this;
    }

    /**
     * Clears both fields and unticks the agreement, then repeats init's prefill scan so the phone
     * field shows the same saved number again. The prefill writes to phoneEdit directly, so this
     * must run after init().
     */
    public void resetView() {
        if (authCodeEdit != null) {
            authCodeEdit.setEditText("");
        }
        if (phoneEdit != null) {
            phoneEdit.setEditText("");
        }
        mRuleSelected = false;
        if (mRuleView != null) {
            mRuleView.setRuleSelect(false);
        }
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                phoneEdit.getEditView().setText(userModel.getUsername());
                break;
            }
        }
    }

    /**
     * Each getter returns null before init() has run.
     */
    public CqEditView getAuthCodeEdit() {
        return authCodeEdit;
    }

    public CqEditView getPhoneEdit() {
        return phoneEdit;
    }

    /**
     * Exposes the send-code button so a caller can change it after a code is sent.
     */
    public TextView getSendCode() {
        return mSendCode;
    }
}
