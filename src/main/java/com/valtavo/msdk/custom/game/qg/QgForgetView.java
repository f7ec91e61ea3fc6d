/*
 * Builds the forgot-password panel: a title bar with cancel, rows for the phone number,
 * verification code and new password, and a submit button. The code row's right-hand text button
 * checks the network and the phone field before asking the ForgetCallback to send a code. The
 * submit button passes the three field texts on without any checks. Every handler reads
 * mForgetCallback at click time, so setCallback can come before or after init(). resetView and the
 * getters work on the rows created in init() and return or skip null before it.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.custom.game.callback.ForgetCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

/***
 * 忘记密码弹窗
 */
public class QgForgetView extends BaseLinearLayout {

    private ForgetCallback mForgetCallback;
    private QgEditView phoneEdit,authCodeEdit,passwordEdit;

    public QgForgetView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgForgetView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgForgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg"));

        QgTitleView mTitleView = new QgTitleView(mContext);
        addView(mTitleView.setShowCancel(true).setShowService(true).setTitle(
                mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password"))).
                setTitleCallback(new TitleCallback() {
            @Override
            public void onCancel() {
                // The title's cancel action only forwards to the callback; nothing here hides the
                // panel.
                if(mForgetCallback != null) mForgetCallback.onCancel();
            }
        }).build());

        phoneEdit = (QgEditView) new QgEditView(mContext).setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_sj"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.06)).build();
        addView(phoneEdit);

        // Setting right-button text gives this row a text button. Because the row has no right
        // icon, QgEditView routes that button's click to the EditViewCallback below.
        authCodeEdit = (QgEditView) new QgEditView(mContext).setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_yz"))
                .setRightBut(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_sendcode")))
                .setRightButSize((int) (mDevicesWHPercent[0] * 0.036)).setRightButColor(Color.parseColor("#C98555"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04954)).setEditViewCallback(new EditViewCallback() {
                    @Override
                    public void onMenuClick(View v) {
                        // The checks run in this order and stop at the first failure with a toast:
                        // no network, then an empty phone field, then a number that
                        // SOCheckUtil.isMobileNO rejects. Only a number that passes all three
                        // reaches onSendCode.
                        if(!SONetworkUtil.isNetworkAvailable(mContext)){
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_tip_network")));
                            return;
                        }

                        if(TextUtils.isEmpty(phoneEdit.getEditView().getText())){
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_tip_phone_empty")));
                            return;
                        }

                        if(!SOCheckUtil.isMobileNO(phoneEdit.getEditView().getText().toString())){
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_tip_phone_invalid")));
                            return;
                        }

                        // The phone text is read again here, so the value sent is whatever the
                        // field holds at the moment of the click.
                        if(mForgetCallback != null) mForgetCallback.onSendCode(phoneEdit.getEdiText());
                    }
                }).build();
        authCodeEdit.setGravity(Gravity.CENTER);
        addView(authCodeEdit);

        passwordEdit = (QgEditView) new QgEditView(mContext).setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_p"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone_pwd")))
                 .setTopMargin((int) (mDevicesWHPercent[1] * 0.04954)).build();
        addView(passwordEdit);

        QgButView mFindbutView = new QgButView(mContext);
        mFindbutView.setTopMargin((int) (mDevicesWHPercent[1] * 0.05255)).setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_phone")))
                .setButCallback(new ButCallback() {
            @Override
            public void onClick(View v) {
                // The values are passed exactly as typed, empty strings included; any validation
                // of them is left to the callback.
                if(mForgetCallback != null) mForgetCallback.onConfirm(v,phoneEdit.getEdiText(),authCodeEdit.getEdiText(),passwordEdit.getEdiText());
            }
        }).build();
        addView(mFindbutView);

        return this;
    }

    public QgForgetView setCallback(ForgetCallback forgetCallback){
        this.mForgetCallback = forgetCallback;
        return this;
    }

    /***
     * 重置输入框
     */
    public void resetView (){
        // Each row is checked because the fields stay null until init() has run.
        if(phoneEdit != null) phoneEdit.setEditText("");
        if(authCodeEdit != null) authCodeEdit.setEditText("");
        if(passwordEdit != null) passwordEdit.setEditText("");
    }

    /**
     * Both getters return null before init().
     */
    public QgEditView getAuthCodeEdit() {
        return authCodeEdit;
    }

    public QgEditView getPhoneEdit() {
        return phoneEdit;
    }
}
