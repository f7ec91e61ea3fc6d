/*
 * Builds a password-reset form in the CQ size: a title with a cancel action, a phone field, a row
 * holding a code field and a send-code button, a new-password field and a confirm button. Each
 * input is a CqEditView configured and built inline and then kept in a field, so the click
 * handlers, resetView() and the getters can reach it after init(). Send-code checks the network,
 * an empty phone and the phone format in that order and stops with a toast at the first failure
 * before passing the phone to the ForgetCallback. Confirm passes all three texts without checks,
 * and the callback is looked up at click time.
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
import com.valtavo.msdk.custom.game.callback.ForgetCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

public class CqForgetView extends BaseLinearLayout {
    private CqEditView phoneEdit;
    private CqEditView authCodeEdit;
    private CqEditView paw;

    /**
     * Public and also settable through setCallback; every handler null-checks it, so with no
     * callback the actions do nothing.
     */
    public ForgetCallback mForgetCallback;
    private TextView mSendCode;

    public CqForgetView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqForgetView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqForgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {

        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg"));
        // The title's cancel is relayed to the ForgetCallback's onCancel, which is looked up only
        // when it fires.
        addView(new CqTitleView(mContext)
                .setShowMenu(true)
                .setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_forget_password")))
                .setCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {

                        if (mForgetCallback != null){
                            mForgetCallback.onCancel();
                        }
                    }
                })
                .build());

        // Assigning inside addView keeps a reference for the send-code check, the confirm handler
        // and resetView.
        addView(phoneEdit = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_icon_p"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_hint_phone")))
                .setIsShowClear(false)
                .build());
        // The code field and send-code button share a row sized like a CqEditView row (65% by
        // 12%), so the code field is nested here instead of added directly.
        LinearLayout mAuthCodeLayout = new LinearLayout(mContext);
        mAuthCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams mAuthCodeLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.65),(int) (mDevicesWHPercent[1] * 0.12));
        mAuthCodeLayoutParams.topMargin = (int) (mDevicesWHPercent[1] * 0.044);
        addView(mAuthCodeLayout,mAuthCodeLayoutParams);
        authCodeEdit = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_edit"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_hint_code")))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_icon_m"))
                .setIsShowClear(false)
                .build();
        // Width 0 with weight 1 gives the code field what the button and its margin leave; e.g.
        // with a horizontal value of 1000: 650 - 228 - 23 = 399.
        LayoutParams mAuthCodeEditParams = new LayoutParams(0,(int) (mDevicesWHPercent[1] * 0.12));
        mAuthCodeEditParams.weight = 1;
        mAuthCodeLayout.addView(authCodeEdit,mAuthCodeEditParams);
        // Focus moves to the code field only if the phone field already holds text at this point.
        if (!TextUtils.isEmpty(phoneEdit.getEditView().getText())){
            authCodeEdit.getEditView().requestFocus();
        }
        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_auth"));
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_send_verify_code")));
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (mDevicesWHPercent[0] * 0.032));
        mSendCode.setTextColor(Color.parseColor("#201f1e"));
        LayoutParams mSendCodeParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.228),(int) (mDevicesWHPercent[1] * 0.12));
        mSendCodeParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.023);
        mAuthCodeLayout.addView(mSendCode,mSendCodeParams);
        mSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each failed check shows a short toast and returns, so onSendCode runs only for a
                // phone that passed all three checks.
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
				// The button's text and state are not changed here; callers can reach it through
				// getSendCode().
				if (mForgetCallback != null){
                    mForgetCallback.onSendCode(phoneEdit.getEditView().getText().toString());
                }
            }
        });
        // Apart from the icon, hint and margin, this field keeps its defaults, so it has no
        // masking and no right icon.
        addView(paw = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_icon_paw"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_hint_phone_pwd")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.044))
                .setIsShowClear(false)
                .build());
        RelativeLayout mConfirm = new RelativeLayout(mContext);
        mConfirm.setGravity(Gravity.CENTER);
        // The confirm button is 35% of the horizontal and 20% of the vertical value, with its
        // label centred by the RelativeLayout gravity.
        LayoutParams mConfirmParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.35),(int) (mDevicesWHPercent[1] * 0.2));
        mConfirmParams.topMargin = (int) (mDevicesWHPercent[1] * 0.034);
        mConfirm.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_but"));
        XiPuTextView mConfirmText = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.036))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_confirm")))
                .build();
        mConfirm.addView(mConfirmText);
        addView(mConfirm,mConfirmParams);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the raw text of all three fields with no validation, so any of them may
                // be empty.
                if (mForgetCallback != null){
                    mForgetCallback.onConfirm(v,phoneEdit.getEditView().getText().toString(),authCodeEdit.getEditView().getText().toString(),paw.getEditView().getText().toString());
                }
            }
        });
        return this;
    }

    /**
     * Has the same effect as assigning mForgetCallback directly, and returns this for chaining.
     */
    public CqForgetView setCallback(ForgetCallback mForgetCallback){
        this.mForgetCallback = mForgetCallback;
        return this;
    }

    /**
     * Clears all three inputs; the null checks cover calls made before init().
     */
    public void resetView(){
        if (phoneEdit != null){
            phoneEdit.setEditText("");
        }
        if (authCodeEdit != null){
            authCodeEdit.setEditText("");
        }
        if (paw != null){
            paw.setEditText("");
        }
    }

    /**
     * This getter and the two below return null until init() has run.
     */
    public CqEditView getAuthCodeEdit() {
        return authCodeEdit;
    }

    public CqEditView getPhoneEdit() {
        return phoneEdit;
    }

    public TextView getSendCode() {
        return mSendCode;
    }
}
