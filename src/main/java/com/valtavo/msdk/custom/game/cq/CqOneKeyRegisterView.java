/*
 * Builds a one-key registration form: a title bar with cancel, username and password fields, an
 * agreement toggle and a register button. After building these, init() calls initAcc(), which asks
 * NetworkUtil for a random account and writes it into the two fields, or clears them on failure.
 * mRuleSelected is kept in step with the rule view through onSelected, and it gates the register
 * click. resetView() requests a fresh account and clears the agreement state, and it must run only
 * after init(), because the account callbacks write to the fields without null checks.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuRandomAccountCallback;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.OneKeyRegisterCallback;
import com.valtavo.msdk.custom.game.callback.RuleCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

/**
 * ************************************************
 * 描      述:一键注册
 * ************************************************
 */
public class CqOneKeyRegisterView extends BaseLinearLayout {

    /**
     * Assigned during init(); initAcc's callbacks and the register listener read them directly.
     */
    private CqEditView userNameEdit, passwordEdit;
    private CqRuleView ruleView;

    private OneKeyRegisterCallback mOneKeyRegisterCallback;
    /**
     * Starts false and goes back to false in resetView; only the rule view's onSelected callback
     * can set it true.
     */
    private boolean mRuleSelected;

    public CqOneKeyRegisterView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqOneKeyRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqOneKeyRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg"));

        // 标题栏
        addView(new CqTitleView(mContext)
                .setShowMenu(true)
                .setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_one_key_login")))
                .setCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        // Cancel is forwarded only when a callback has been set; otherwise the tap
                        // is ignored.
                        if (mOneKeyRegisterCallback != null) {
                            mOneKeyRegisterCallback.onCancel();
                        }
                    }
                }).build());

        // 用户名
        addView(userNameEdit = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_user"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_register_username_empty")))
                .setIsShowClear(false)
                .build());

        // 密码
        addView(passwordEdit = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_paw"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_password")))
                .setIsShowClear(false)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.044))
                .build());

        // 规则
        addView(ruleView = (CqRuleView) new CqRuleView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.036))
                .setCallback(new RuleCallback() {
                    @Override
                    public void onSelected(boolean isSelected) {
                        mRuleSelected = isSelected;
                    }

                    @Override
                    public void onShowRule(String t, String u) {
                        // The two strings from the rule view are passed on unchanged; this view
                        // does not open anything itself.
                        if (mOneKeyRegisterCallback != null) {
                            mOneKeyRegisterCallback.onShowRule(t, u);
                        }
                    }
                }).build());

        // 注册
        RelativeLayout mRegister = new RelativeLayout(mContext);
        mRegister.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mOneKeyRegisterParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.35), (int) (mDevicesWHPercent[1] * 0.2));
        // This margin uses mDevicesWHPercent[1]: 500 * 0.06 gives 30 px above a 35% by 20% button.
        mOneKeyRegisterParams.topMargin = (int) (mDevicesWHPercent[1] * 0.06);
        mRegister.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_but"));
        XiPuTextView mRegisterText = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.036))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_now")))
                .build();
        mRegister.addView(mRegisterText);
        addView(mRegister, mOneKeyRegisterParams);
        // 进入注册
        mRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement the user gets a toast and onRegister is never reached, even if
                // a callback is set.
                if (!mRuleSelected) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_agree_protocol")));
                    return;
                }
                if (mOneKeyRegisterCallback != null) {
                    // Passes the clicked view and what getEditText() returns for the username and
                    // password fields.
                    mOneKeyRegisterCallback.onRegister(v, userNameEdit.getEditText(), passwordEdit.getEditText());
                }
            }
        });

        // 初始化账号
        initAcc();

        return this;
    }

    private void initAcc() {
        // 初始化账号
        NetworkUtil.getInstance().createRandomAccount(XiPuUtil.mActivity, new XiPuRandomAccountCallback() {
            @Override
            public void onSuccess(String userName, String password) {
                userNameEdit.getEditView().setText(userName);
                passwordEdit.getEditView().setText(password);
                // Focus moves to the password field and the caret goes to its end; for an
                // 8-character password the selection index is 8, just after the last character.
                passwordEdit.getEditView().requestFocus();
                passwordEdit.getEditView().setSelection(password.length());
            }

            @Override
            public void onFailed(String msg) {
                // Clearing both fields on failure keeps an earlier account from staying visible,
                // for example after resetView.
                userNameEdit.getEditView().setText("");
                passwordEdit.getEditView().setText("");
            }
        });
    }

    public CqOneKeyRegisterView setCallback(OneKeyRegisterCallback oneKeyRegisterCallback) {
        mOneKeyRegisterCallback = oneKeyRegisterCallback;
        return this;
    }

    /**
     * Asks for a new account and unticks the agreement. Both the flag and the rule view are reset
     * so they stay matched.
     */
    public void resetView() {
        initAcc();
        mRuleSelected = false;
        if (ruleView != null) {
            ruleView.setRuleSelect(false);
        }
    }
}
