/*
 * Builds a vertical phone-number login panel: a phone field, a verification-code field with a
 * send-code trigger, an agreement checkbox row with two links, a confirm button and, unless the
 * app config asks for phone-only login, a link to account login. init() creates and wires every
 * child view and must run before resetView() or the getters are used, since the fields stay null
 * until then. Clicks are not acted on here: each handler does at most a few input checks and
 * forwards to the PhoneLoginCallback given to setCallback(), and nothing is forwarded while no
 * callback is set. The phone field is prefilled from the stored user list both when built and when
 * reset.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.PhoneLoginCallback;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.List;

public class PhoneLoginView extends BaseLinearLayout {

    private EditAndImgLayout mAuthCodeEdit;
    private EditAndImgLayout mPhoneEdit;
    private ImageView mChooseRuleImg;
    /**
     * Read at click time by every handler, so it can be set before or after init() and later
     * replaced.
     */
    private PhoneLoginCallback mPhoneLoginCallback;
    private TextView mSendCode;
    /**
     * Stays false when no app config model exists, which shows both the cancel button and the
     * account-login link.
     */
    private boolean mOnlyShowPhoneLogin;

    public PhoneLoginView(Context context) {
        // All three constructors pass the same BaseSize value to the base class, so the panel is
        // set up the same way whether built in code or inflated from XML.
        super(context, BaseSize.XP_BH);
    }

    public PhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP_BH);
    }

    public PhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP_BH);
    }

    /**
     * Sizes every child as a fraction of the panel's own width and height, so the layout scales
     * with the device. The order of addView calls is the vertical order on screen: top strip,
     * title, phone field, divider, code row, divider, agreement row, confirm button, then the
     * optional account-login link.
     */
    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        int infoRes = XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white");
        setBackgroundResource(infoRes);
        setOrientation(LinearLayout.VERTICAL);
        // Guards against a missing app config; without it the flag keeps its false default.
        if (ParamUtil.getXpAppConfigModel() != null) {
            mOnlyShowPhoneLogin = ParamUtil.getXpAppConfigModel().isOnlyShowPhoneLogin();
        }

        // RelativeLayout params with CENTER_IN_PARENT, so the panel is centred only when its
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(
                mDevicesWHPercent[0], mDevicesWHPercent[1]);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);

        int layoutWidth = mDevicesWHPercent[0];
        int layoutHeight = mDevicesWHPercent[1];

        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        // Top strip height is 3.76% of panel height; for a height of 500 px that is (int) 18.8 =
        // 18 px.
        LinearLayout.LayoutParams mTopViewParams = new LinearLayout.LayoutParams(
                layoutWidth, (int) (layoutHeight * 0.0376));
        addView(mTopView, mTopViewParams);

        // Cancel is hidden in phone-only mode, as there is no other login screen to go back to.
        addView(new TitleView(mContext).setShowCancel(!mOnlyShowPhoneLogin)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login")))
                .setLayoutWidth(layoutWidth)
                .setLayoutHeight(layoutHeight)
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        if (mPhoneLoginCallback != null) {
                            //点击返回
                            mPhoneLoginCallback.onCancel();
                        }
                    }
                }).build());

        // Fields take 83% of width and 12.9% of height; for a 600 x 500 panel that gives (int)
        // 498.0 = 498 px by (int) 64.5 = 64 px.
        int editLayoutWidth = (int) (layoutWidth * 0.83);
        int editLayoutHeight = (int) (layoutHeight * 0.129);
        mPhoneEdit = new EditAndImgLayout(mContext);
        LinearLayout.LayoutParams mPhoneEditParams = new LinearLayout.LayoutParams(editLayoutWidth,
                editLayoutHeight);
        mPhoneEditParams.topMargin = (int) (layoutHeight * 0.0376);
        mPhoneEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_red_phone"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setIsShowClear(true)
                .setHeight(editLayoutHeight)
                .setLayoutWidth(layoutWidth)
                .build();
        addView(mPhoneEdit, mPhoneEditParams);

        // Walks the list from its end, so the last user with an empty password wins and the loop
        // stops there. On an empty list, or one where every user has a password, the phone field
        // stays empty.
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                mPhoneEdit.setEditText(userModel.getUsername());
                break;
            }
        }

        // One-pixel divider under the phone field, as wide as the input fields.
        View mPhoneEditBottomLine = new View(mContext);
        mPhoneEditBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mPhoneEditBottomLineParams = new RelativeLayout.LayoutParams(
                editLayoutWidth, 1);
        addView(mPhoneEditBottomLine, mPhoneEditBottomLineParams);

        LinearLayout mAuthCodeLayout = new LinearLayout(mContext);
        mAuthCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mAuthCodeLayoutParams = new LinearLayout.LayoutParams(editLayoutWidth,
                editLayoutHeight);
        addView(mAuthCodeLayout, mAuthCodeLayoutParams);
        mAuthCodeEdit = new EditAndImgLayout(mContext);
        // Zero width with weight 1 makes the code field take all space the send-code text leaves
        // in the row.
        LinearLayout.LayoutParams mAuthCodeEditParams = new LinearLayout.LayoutParams(0,
                editLayoutHeight);
        mAuthCodeEditParams.weight = 1;
        mAuthCodeEdit.setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_auth_code"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setHeight(editLayoutHeight)
                .setLayoutWidth(layoutWidth)
                .build();
        mAuthCodeLayout.addView(mAuthCodeEdit, mAuthCodeEditParams);
        // With a phone number already filled in, focus moves to the code field, the next thing the
        // user must type.
        if (!TextUtils.isEmpty(mPhoneEdit.getEditText())) {
            mAuthCodeEdit.requestFocus();
        }

        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_send_verify_code")));
        // Size is set in raw pixels from the panel width, not in sp; a 600 px wide panel gives
        // (int) 25.2 = 25 px.
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.042));
        mSendCode.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams mSendCodeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, editLayoutHeight);
        mSendCodeParams.leftMargin = (int) (layoutWidth * 0.015);
        mSendCodeParams.rightMargin = (int) (layoutWidth * 0.015);
        mAuthCodeLayout.addView(mSendCode, mSendCodeParams);
        // Checks run in order: network, empty phone, phone format. The first failure shows a toast
        // and returns, so onSendCode only ever receives a non-empty number that passed
        // SOCheckUtil.isMobileNO.
        mSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SONetworkUtil.isNetworkAvailable(mContext)) {
                    SOToastUtil.showShort(mContext.getString(
                            XiPuUtil.selectFindRes(mContext, "string", "xp_tip_network")));
                    return;
                }

                if (TextUtils.isEmpty(mPhoneEdit.getEditText())) {
                    SOToastUtil.showShort(mContext.getString(
                            XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_empty")));
                    return;
                }
                if (!SOCheckUtil.isMobileNO(mPhoneEdit.getEditText())) {
                    SOToastUtil.showShort(mContext.getString(
                            XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_invalid")));
                    return;
                }

                if (mPhoneLoginCallback != null) {
                    mPhoneLoginCallback.onSendCode(mPhoneEdit.getEditText());
                }
            }
        });

        // Same one-pixel divider, placed under the code row.
        View mAuthCodeEditBottomLine = new View(mContext);
        mAuthCodeEditBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mAuthCodeEditBottomLineParams = new RelativeLayout.LayoutParams(
                editLayoutWidth, 1);
        addView(mAuthCodeEditBottomLine, mAuthCodeEditBottomLineParams);

        LinearLayout mRuleLayout = new LinearLayout(mContext);
        mRuleLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRuleLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mRuleLayoutParams = new LinearLayout.LayoutParams(editLayoutWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal top and bottom margins of 6.44% of height; 500 px height gives 32 px each.
        mRuleLayoutParams.topMargin = (int) (layoutHeight * 0.0644);
        mRuleLayoutParams.bottomMargin = (int) (layoutHeight * 0.0644);
        addView(mRuleLayout, mRuleLayoutParams);

        mChooseRuleImg = new ImageView(mContext);
        mChooseRuleImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_rule"));
        LinearLayout.LayoutParams mChooseRuleImgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins here scale with height, not width as the text sizes do.
        mChooseRuleImgParams.leftMargin = (int) (layoutHeight * 0.0164);
        mChooseRuleImgParams.rightMargin = (int) (layoutHeight * 0.0164);
        mRuleLayout.addView(mChooseRuleImg, mChooseRuleImgParams);
        // v is the image itself, so this flips the image's own selected state, which drives the
        // selector drawable and is later read as agreement acceptance.
        mChooseRuleImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseRuleImg.setSelected(!v.isSelected());
            }
        });

        TextView mRegisterRuleContent = new TextView(mContext);
        mRegisterRuleContent.setIncludeFontPadding(false);
        mRegisterRuleContent.setText(mContext.getString(
                XiPuUtil.selectFindRes(mContext, "string", "xp_protocol1")) + " ");
        mRegisterRuleContent.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.036));
        mRegisterRuleContent.setTextColor(Color.parseColor("#666666"));
        mRuleLayout.addView(mRegisterRuleContent);
        // Tapping the leading text flips the same checkbox, widening the tap target.
        mRegisterRuleContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseRuleImg.setSelected(!mChooseRuleImg.isSelected());
            }
        });

        TextView mRuleClickContent = new TextView(mContext);
        mRuleClickContent.setIncludeFontPadding(false);
        mRuleClickContent.setText(mContext.getString(
                XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")));
        mRuleClickContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.036));
        mRuleClickContent.setTextColor(Color.parseColor("#df3435"));
        mRuleLayout.addView(mRuleClickContent);
        // Needs both a config model and a callback; otherwise the tap does nothing. Passes the
        // visible link label as the title and the config's agreement value as content.
        mRuleClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ParamUtil.getConfigModel() != null) {
                    if (mPhoneLoginCallback != null) {
                        mPhoneLoginCallback.onShowRule(
                                mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")),
                                ParamUtil.getConfigModel().getAgreement());
                    }
                }
            }
        });

        // Plain, non-clickable connector between the two links, padded with a space on each side.
        TextView mRulePolicyContent = new TextView(mContext);
        mRulePolicyContent.setIncludeFontPadding(false);
        mRulePolicyContent.setText(" " + mContext.getString(
                XiPuUtil.selectFindRes(mContext, "string", "xp_rule_and")) + " ");
        mRulePolicyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.036));
        mRulePolicyContent.setTextColor(Color.parseColor("#666666"));
        mRuleLayout.addView(mRulePolicyContent);

        TextView mRulePolicyClickContent = new TextView(mContext);
        mRulePolicyClickContent.setIncludeFontPadding(false);
        mRulePolicyClickContent.setText(mContext.getString(
                XiPuUtil.selectFindRes(mContext, "string", "xp_policy")));
        mRulePolicyClickContent.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.036));
        mRulePolicyClickContent.setTextColor(Color.parseColor("#df3435"));
        mRuleLayout.addView(mRulePolicyClickContent);
        // Same pattern as the agreement link, but passes the policy label and the config's policy
        // value.
        mRulePolicyClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ParamUtil.getConfigModel() != null) {
                    if (mPhoneLoginCallback != null) {
                        mPhoneLoginCallback.onShowRule(
                                mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")),
                                ParamUtil.getConfigModel().getPolicy());
                    }
                }
            }
        });

        //默认按钮
        ElevationButton mConfirm = new ElevationButton(mContext);
        mConfirm.setLayoutWidth(layoutWidth).setLayoutHeight(layoutHeight)
                .setText(
                        mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                .build();
        // Full parent width and 17.2% of height; 500 px height gives (int) 86.0 = 86 px.
        LinearLayout.LayoutParams mRegisterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (layoutHeight * 0.172));
        mRegisterParams.topMargin = (int) (layoutHeight * 0.005);
        addView(mConfirm, mRegisterParams);
        // Unlike send-code, no checks run here: raw phone text, raw code text and the checkbox
        // state all go to onConfirm, which must validate them and act on an unaccepted agreement.
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoneLoginCallback != null) {
                    mPhoneLoginCallback.onConfirm(v, mPhoneEdit.getEditText(),
                            mAuthCodeEdit.getEditText(), mChooseRuleImg.isSelected());
                }
            }
        });
        // Only added when phone login is not the only option; in phone-only mode no path out to
        // account login is built.
        if (!mOnlyShowPhoneLogin) {
            TextView mAccountLogin = new TextView(mContext);
            // Vertical padding is 0.5% of height, 2 px for a 500 px panel, and the text is centred
            // horizontally.
            int mYPadding = (int) (layoutHeight * 0.005);
            mAccountLogin.setPadding(0, mYPadding, 0, mYPadding);
            mAccountLogin.setIncludeFontPadding(false);
            mAccountLogin.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")));
            mAccountLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.042));
            mAccountLogin.setTextColor(Color.parseColor("#999999"));
            mAccountLogin.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams mAccountLoginParams = new LinearLayout.LayoutParams(editLayoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            addView(mAccountLogin, mAccountLoginParams);
            mAccountLogin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPhoneLoginCallback != null) {
                        mPhoneLoginCallback.onALogin();
                    }
                }
            });
        }
        return this;
    }

    /**
     * Returns this so the call can be chained after construction or init().
     */
    public PhoneLoginView setCallback(PhoneLoginCallback phoneLoginCallback) {
        this.mPhoneLoginCallback = phoneLoginCallback;
        return this;
    }

    /**
     * Meant to be called after init(): the clears below are null-guarded, but the prefill loop
     * writes to mPhoneEdit directly. Clears both fields and unchecks the agreement, then reapplies
     * the same last-user-with-empty-password prefill as init(), so a reset screen matches a
     * freshly built one. Unlike init(), it does not move focus to the code field.
     */
    public void resetView() {
        if (mAuthCodeEdit != null) {
            mAuthCodeEdit.setEditText("");
        }
        if (mPhoneEdit != null) {
            mPhoneEdit.setEditText("");
        }
        if (mChooseRuleImg != null) {
            mChooseRuleImg.setSelected(false);
        }
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                mPhoneEdit.setEditText(userModel.getUsername());
                break;
            }
        }
    }

    /**
     * Returns null until init() has run.
     */
    public EditAndImgLayout getAuthCodeEdit() {
        return mAuthCodeEdit;
    }

    /**
     * Returns null until init() has run.
     */
    public EditAndImgLayout getPhoneEdit() {
        return mPhoneEdit;
    }

    /**
     * Returns null until init() has run; gives the caller direct access to the send-code text
     * view.
     */
    public TextView getSendCode() {
        return mSendCode;
    }
}
