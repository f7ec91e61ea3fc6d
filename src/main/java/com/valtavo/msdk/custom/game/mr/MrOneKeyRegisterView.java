/*
 * Builds the Mori-themed one-key register panel: a title, two prefilled fields, an agreement row
 * and a register button, each reporting to one OneKeyRegisterCallback that may be null. init()
 * lays out the views and then calls initAcc(), whose server reply fills the fields with a
 * generated name and password. mRuleSelected mirrors the agreement checkbox through onSelected and
 * gates the register button. resetView() fetches a fresh account and unticks the agreement so the
 * panel can be shown again.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valtavo.msdk.callback.XiPuRandomAccountCallback;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.OneKeyRegisterCallback;
import com.valtavo.msdk.custom.game.callback.RuleCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

/**
 * One-key register form sized with BaseSize.MR. The user name and password fields are filled from
 * a generated random account and stay editable; registering needs the agreement ticked.
 */
public class MrOneKeyRegisterView extends BaseLinearLayout {
    /**
     * Written by the initAcc reply and read raw on register, so any edits the user makes are sent
     * as typed.
     */
    private MrEditView userNameEdit, passwordEdit;
    /**
     * Kept so resetView can untick the checkbox.
     */
    private MrRuleView ruleView;
    private OneKeyRegisterCallback mOneKeyRegisterCallback;
    /**
     * False at start, so registering is blocked until the box is ticked. Only onSelected and
     * resetView change it.
     */
    private boolean mRuleSelected;

    public MrOneKeyRegisterView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrOneKeyRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }

    public MrOneKeyRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    /**
     * Vertical sizes are fractions of the panel height; e.g. at 540 px the register button sits
     * 540 * 0.06 = 32.4, truncated to 32 px, below the rule row.
     */
    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg"));

        addView(new MrTitleView(mContext).setShowCancel(true)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.032))
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_one_key_login")))
                .setTitleCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        if (mOneKeyRegisterCallback != null) {
                            mOneKeyRegisterCallback.onCancel();
                        }
                    }
                }).build());

        addView(userNameEdit = (MrEditView) new MrEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_user"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_register_username_empty")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04)).build());

        addView(passwordEdit = (MrEditView) new MrEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_p"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_password")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04)).build());

        addView(ruleView = (MrRuleView) new MrRuleView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.008))
                .setCallback(new RuleCallback() {
                    @Override
                    public void onSelected(boolean isSelected) {
                        // Only source of the flag while the panel is in use. The register click
                        // reads it instead of querying the checkbox.
                        mRuleSelected = isSelected;
                    }

                    @Override
                    public void onShowRule(String t, String u) {
                        // Passes the title and link on unchanged; opening the rule page is left to
                        // the callback.
                        if (mOneKeyRegisterCallback != null) {
                            mOneKeyRegisterCallback.onShowRule(t, u);
                        }
                    }
                }).build());

        addView(new MrButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.06))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_now")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent while the agreement is unticked; the user only gets a toast.
                        if (!mRuleSelected) {
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_agree_protocol")));
                            return;
                        }
                        if (mOneKeyRegisterCallback != null) {
                            mOneKeyRegisterCallback.onRegister(v, userNameEdit.getEdiText(), passwordEdit.getEdiText());
                        }
                    }
                }).build());

        // Must run after both fields exist, because the response writes into them.
        initAcc();
        return this;
    }

    /**
     * Requests a new random account; on failure both fields are emptied so no earlier account
     * stays on screen.
     */
    private void initAcc() {
        // Each call starts a new request. Its reply overwrites whatever the fields hold when it
        // arrives, including anything the user typed.
        NetworkUtil.getInstance().createRandomAccount(XiPuUtil.mActivity, new XiPuRandomAccountCallback() {
            @Override
            public void onSuccess(String userName, String password) {
                userNameEdit.setEditText(userName);
                passwordEdit.setEditText(password);
                // Focuses the password field and puts the caret after its last character, e.g.
                // position 8 for an 8-character password.
                passwordEdit.getEditView().requestFocus();
                passwordEdit.getEditView().setSelection(password.length());
            }

            @Override
            public void onFailed(String msg) {
                userNameEdit.setEditText("");
                passwordEdit.setEditText("");
            }
        });
    }

    /**
     * Returns this for chaining. The field is read at click time, so it can be set before or after
     * init().
     */
    public MrOneKeyRegisterView setCallback(OneKeyRegisterCallback oneKeyRegisterCallback) {
        mOneKeyRegisterCallback = oneKeyRegisterCallback;
        return this;
    }

    /**
     * Fetches a new account and unticks the agreement; the flag and the checkbox are reset
     * together because setRuleSelect does not fire onSelected.
     */
    public void resetView() {
        initAcc();
        // The flag is cleared even when ruleView is null, which keeps register blocked until the
        // next tick.
        mRuleSelected = false;
        if (ruleView != null) {
            ruleView.setRuleSelect(false);
        }
    }
}
