/*
 * Builds the forgot-password form: a title with a cancel action, three MrEditView fields for
 * phone, code and new password, and a confirm button, all stacked by init. Every user action goes
 * out through the one ForgetCallback set with setCallback. These are cancel, a send-code request
 * once the phone number passes local checks, and confirm with all three texts as typed. resetView
 * clears the fields, and the getters expose the phone and code fields once init has run.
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
import com.valtavo.msdk.custom.game.callback.ForgetCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

public class MrForgetView extends BaseLinearLayout {

    /**
     * May be null. Each forwarding site checks it, so actions are dropped until setCallback is
     * called.
     */
    private ForgetCallback mForgetCallback;

    private MrEditView phoneEdit, authCodeEdit, paw;

    public MrForgetView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrForgetView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }


    public MrForgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }


    /**
     * Each child is configured through its chained setters before build() is called, because
     * MrEditView reads its settings only while creating its layout.
     */
    @Override
    public LinearLayout init() {
        /*根布局*/
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg"));

        MrTitleView titleView = new MrTitleView(mContext);
        titleView.setShowCancel(true).setTopMargin((int) (mDevicesWHPercent[1] * 0.032)).setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password"))).setTitleCallback(new TitleCallback() {
            @Override
            public void onCancel() {
                if (mForgetCallback !=null){
                    mForgetCallback.onCancel();
                }
            }
        });
        addView(titleView.build());

        // 手机号
        phoneEdit = new MrEditView(mContext);
        phoneEdit.setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_sj")).setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone"))).setTopMargin((int) (mDevicesWHPercent[1] * 0.04));
        addView(phoneEdit.build());


        // 验证码
        authCodeEdit = new MrEditView(mContext);
        // The text on the right of the code field acts as the send-code trigger and reaches
        // onMenuClick below.
        authCodeEdit.setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_yz")).setRightBut(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_sendcode"))).setRightButSize((int) (mDevicesWHPercent[0] * 0.042)).setRightButColor(Color.parseColor("#CC000000")).setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code"))).setTopMargin((int) (mDevicesWHPercent[1] * 0.04)).setEditViewCallback(new EditViewCallback() {
            @Override
            public void onMenuClick(View v) {
                // The checks run in order: network, empty phone, phone format. The first failure
                // shows a short toast and stops, so onSendCode only receives a number that passed
                // SOCheckUtil.isMobileNO.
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

                if (mForgetCallback != null) {
                    mForgetCallback.onSendCode(phoneEdit.getEdiText());
                }
            }
        });

        addView(authCodeEdit.build());

        // 新密码
        paw = new MrEditView(mContext);
        // setShowPawMode is not called here, so the new password shows as plain text and there is
        // no masking toggle.
        paw.setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_p")).setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone_pwd"))).setTopMargin((int) (mDevicesWHPercent[1] * 0.04));
        addView(paw.build());

        MrButView mButView = new MrButView(mContext);
        mButView.setTopMargin((int) (mDevicesWHPercent[1] * 0.08)).setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_phone"))).setButCallback(new ButCallback() {
            @Override
            public void onClick(View view) {
                // The three texts are passed as typed, with no local checks, so any validation is
                // left to the callback.
                if (mForgetCallback != null) {
                    mForgetCallback.onConfirm(view, phoneEdit.getEdiText(), authCodeEdit.getEdiText(), paw.getEdiText());
                }
            }
        });

        addView(mButView.build());

        return this;
    }

    public MrForgetView setCallback(ForgetCallback forgetCallback) {
        this.mForgetCallback = forgetCallback;
        return this;
    }

    /**
     * Clears all three fields. Before init they are null and skipped, and each MrEditView also
     * ignores the call until its own EditText exists.
     */
    public void resetView(){
        if (phoneEdit!=null){
            phoneEdit.setEditText("");
        }

        if (authCodeEdit !=null){
            authCodeEdit.setEditText("");
        }

        if (paw!=null){
            paw.setEditText("");
        }
    }

    public MrEditView getAuthCodeEdit() {
        return authCodeEdit;
    }

    public MrEditView getPhoneEdit() {
        return phoneEdit;
    }
}
