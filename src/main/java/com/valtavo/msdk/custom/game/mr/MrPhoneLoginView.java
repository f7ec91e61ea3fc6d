/*
 * Builds the phone-number and verification-code login form and forwards every user action to a
 * single PhoneLoginCallback. init stacks a title bar, a phone field, a code field with a send-code
 * button, a rule checkbox, a confirm button and, unless the app config asks for phone-only login,
 * a second text-style button that calls onALogin. The checkbox state is kept in mRuleSelected and
 * handed to onConfirm together with both field texts. resetView clears the form and then refills
 * the phone field from the saved user list, using the same rule as init.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.custom.game.callback.PhoneLoginCallback;
import com.valtavo.msdk.custom.game.callback.RuleCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import java.util.List;

public class MrPhoneLoginView extends BaseLinearLayout {
    private MrTitleView mMrTitleView;
    private MrEditView phoneEdit, authCodeEdit;
    private MrRuleView ruleView;
    private PhoneLoginCallback mPhoneLoginCallback;
    /**
     * Changed only by the rule view's onSelected callback and by resetView, so onConfirm reports
     * the checkbox as the user last left it.
     */
    private boolean mRuleSelected;
    /**
     * Stays false when ParamUtil has no app config model, so the cancel button and the alternate
     * login button are shown by default.
     */
    private boolean mOnlyShowPhoneLogin;

    public MrPhoneLoginView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrPhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }

    public MrPhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    /**
     * Margins and sizes are fractions of mDevicesWHPercent; this file uses index 1 for vertical
     * values and index 0 for horizontal ones. For example, a value of 1000 at index 1 gives a
     * title top margin of (int) (1000 * 0.032) = 32.
     */
    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg"));

        if (ParamUtil.getXpAppConfigModel() != null) {
            mOnlyShowPhoneLogin = ParamUtil.getXpAppConfigModel().isOnlyShowPhoneLogin();
        }

        // Cancel is hidden in phone-only mode, so the form then has no way to dismiss itself from
        // the title bar.
        addView(mMrTitleView = (MrTitleView) new MrTitleView(mContext).setShowCancel(!mOnlyShowPhoneLogin)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.032))
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login")))
                .setTitleCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        if (mPhoneLoginCallback != null) {
                            mPhoneLoginCallback.onCancel();
                        }
                    }
                }).build());

        addView(phoneEdit = (MrEditView) new MrEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_sj"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04)).build());

        // Walks the saved users from the last entry backwards and pre-fills the first username
        // whose password is empty. With entries A (password "x"), B (empty) and C (password "y"),
        // index 2 (C) is skipped and index 1 (B) fills the field.
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                phoneEdit.getEditView().setText(userModel.getUsername());
                break;
            }
        }

        addView(authCodeEdit = (MrEditView) new MrEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_yz"))
                .setRightBut(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_sendcode")))
                .setRightButSize((int) (mDevicesWHPercent[0] * 0.042))
                .setRightButColor(Color.parseColor("#CC000000"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04)).setEditViewCallback(new EditViewCallback() {
                    @Override
                    public void onMenuClick(View v) {
                        if (mPhoneLoginCallback != null) {
                            // Sends whatever text is currently in the phone field, unchecked;
                            // validating the number and starting any countdown is left to the
                            // callback.
                            mPhoneLoginCallback.onSendCode(phoneEdit.getEdiText());
                        }
                    }
                })
                .build());

        // The rule view reports checkbox changes and requests to open a rule page with a title and
        // URL; the page request is passed straight through to the callback.
        addView(ruleView = (MrRuleView) new MrRuleView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.008))
                .setCallback(new RuleCallback() {
                    @Override
                    public void onSelected(boolean isSelected) {
                        mRuleSelected = isSelected;
                    }

                    @Override
                    public void onShowRule(String t, String u) {
                        if (mPhoneLoginCallback != null) {
                            mPhoneLoginCallback.onShowRule(t, u);
                        }
                    }
                }).build());
        addView(new MrButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.06))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        if (mPhoneLoginCallback != null) {
                            // The view checks nothing here: empty fields or an unchecked rule box
                            // are passed to onConfirm as they are, and the callback decides what
                            // to do.
                            mPhoneLoginCallback.onConfirm(v, phoneEdit.getEdiText(), authCodeEdit.getEdiText(),
                                    mRuleSelected);
                        }
                    }
                }).build());

        if (!mOnlyShowPhoneLogin) {
            // setBg(0) and no stroke make this a plain text button, sized smaller than the confirm
            // button.
            addView(new MrButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.03219))
                    .setHeight((int) (mDevicesWHPercent[1] * 0.1046)).setWidth((int) (mDevicesWHPercent[0] * 0.45))
                    .setTextColor(Color.parseColor("#9d572a")).setBg(0).setIsOpenStroke(false)
                    .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")))
                    .setButCallback(new ButCallback() {
                        @Override
                        public void onClick(View v) {
                            if (mPhoneLoginCallback != null) {
                                mPhoneLoginCallback.onALogin();
                            }
                        }
                    }).build());
        }


        return this;
    }

    /**
     * The listeners read mPhoneLoginCallback at click time, so it can be set before or after init;
     * while it is null, taps are ignored.
     */
    public MrPhoneLoginView setCallback(PhoneLoginCallback mPhoneLoginCallback) {
        this.mPhoneLoginCallback = mPhoneLoginCallback;
        return this;
    }

    /**
     * Empties both fields and unticks the rule box, updating both the view and mRuleSelected so
     * they stay in step. It then pre-fills the phone field using the same newest-first,
     * empty-password search as init.
     */
    public void resetView() {
        if (authCodeEdit != null) {
            authCodeEdit.setEditText("");
        }
        if (phoneEdit != null) {
            phoneEdit.setEditText("");
        }
        mRuleSelected = false;
        if (ruleView != null) {
            ruleView.setRuleSelect(false);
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

    public MrEditView getAuthCodeEdit() {
        return authCodeEdit;
    }

    public MrEditView getPhoneEdit() {
        return phoneEdit;
    }
}
