/*
 * Builds the bind-phone panel as a stack of children in the order they are added: a title without
 * a cancel control, a hint line, a phone field, a code field with a send-code menu button, a
 * confirm button and a transparent skip button. Sizes and margins here are fractions of
 * mDevicesWHPercent. Index 0 sets widths and text sizes, and index 1 sets vertical spacing and
 * heights. Every user action goes to one BindPhoneCallback, which is read at click time, so
 * setCallback may be called before or after init. Send-code checks the network and the phone
 * number first, while confirm passes both raw field texts on unchecked.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.BindPhoneCallback;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

public class MrBindPhoneView extends BaseLinearLayout {
    /**
     * Optional receiver of the send-code, confirm and skip actions. Every use is null-checked, so
     * with no callback set these actions do nothing.
     */
    private BindPhoneCallback mBindPhoneCallback;
    /**
     * Both field references are assigned only inside init and stay null until it runs, which is
     * why resetView checks them. The getters hand them out so callers can read or change the
     * fields directly.
     */
    private MrEditView phoneEdit;
    private MrEditView authCodeEdit;

    public MrBindPhoneView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }

    public MrBindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg"));
        // Title spacing uses index 1 of mDevicesWHPercent. For example, a value of 1000 gives a
        // top margin of (int)(1000 * 0.032) = 32 px.
        addView(new MrTitleView(mContext).setShowCancel(false).setTopMargin((int) (mDevicesWHPercent[1] * 0.032)).setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_phone_title"))).build());
        
        //添加绑定提示
        TextView mBindPhoneHint = new TextView(mContext);
        mBindPhoneHint.setIncludeFontPadding(false);
        mBindPhoneHint.setLineSpacing(SODensityUtil.dip2px(mContext, 2), 1.0f);
        mBindPhoneHint.setGravity(Gravity.CENTER_VERTICAL);
        mBindPhoneHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_nobind")));
        // The size is given in raw pixels, so it follows mDevicesWHPercent[0] and not the user's
        // font scale. A value of 1000 gives (int)(1000 * 0.037) = 37 px.
        mBindPhoneHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.037));
        mBindPhoneHint.setTextColor(Color.parseColor("#CC040404"));
        mBindPhoneHint.setTypeface(BaseTypeface.getMr_W(mContext));
        // The hint spans 0.82 of the width, the same fraction MrButView uses as its default button
        // width, so the text lines up with the confirm button.
        LinearLayout.LayoutParams mBindPhoneHintParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.82), ViewGroup.LayoutParams.WRAP_CONTENT);
        mBindPhoneHintParams.topMargin = (int) (mDevicesWHPercent[1] * 0.032);
        addView(mBindPhoneHint,mBindPhoneHintParams);
        
        //添加手机号
        addView(phoneEdit = (MrEditView) new MrEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_sj"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.032))
                .build());
        //添加验证码
        addView(authCodeEdit = (MrEditView) new MrEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_yz"))
                .setRightBut(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_sendcode")))
                .setRightButSize((int) (mDevicesWHPercent[0] * 0.042))
                .setRightButColor(Color.parseColor("#CC000000"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04))
                .setEditViewCallback(new EditViewCallback() {
                    @Override
                    public void onMenuClick(View view) {
                        // Checks run in order and stop at the first failure with a toast.
                        // onSendCode fires only when a network is reported and the number is
                        // non-empty and passes SOCheckUtil.isMobileNO.
                        if (!SONetworkUtil.isNetworkAvailable(mContext)) {
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_network")));
                            return;
                        }
                        // phoneEdit is read at click time. By then it is assigned, because the
                        // phone field is built earlier in init than this field.
                        if (TextUtils.isEmpty(phoneEdit.getEditView().getText())) {
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_empty")));
                            return;
                        }

                        if (!SOCheckUtil.isMobileNO(phoneEdit.getEditView().getText().toString())) {
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_invalid")));
                            return;
                        }

                        if (mBindPhoneCallback != null)
                            mBindPhoneCallback.onSendCode(phoneEdit.getEdiText());
                    }
                })
                .build());
        //添加确认按钮
        addView(new MrButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.084)).
                setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm"))).setButCallback(new ButCallback() {
            @Override
            public void onClick(View v) {
                // Confirm does no validation. Empty or malformed phone and code strings go
                // straight to onConfirm together with the clicked view.
                if (mBindPhoneCallback != null)
                    mBindPhoneCallback.onConfirm(v, phoneEdit.getEdiText(), authCodeEdit.getEdiText());
            }
        }).build());
        //添加跳过按钮
        addView(new MrButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.03219))
                .setHeight((int) (mDevicesWHPercent[1] * 0.1046))
                .setWidth((int) (mDevicesWHPercent[0] * 0.45))
                .setTextColor(Color.parseColor("#9d572a"))
                .setBg(Color.TRANSPARENT)
                .setIsOpenStroke(false)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_jump")))
                .setButCallback(new ButCallback() {
            @Override
            public void onClick(View v) {
                if (mBindPhoneCallback != null)
                    mBindPhoneCallback.onJump();
            }
        }).build());
        return this;
    }

    public MrBindPhoneView setCallback(BindPhoneCallback bindPhoneCallback) {
        mBindPhoneCallback = bindPhoneCallback;
        return this;
    }

    /**
     * Clears both fields. The null checks let this run before init has created them.
     */
    public void resetView() {
        if (phoneEdit != null)
            phoneEdit.setEditText("");

        if (authCodeEdit != null)
            authCodeEdit.setEditText("");
    }
    
    public MrEditView getAuthCodeEdit() {
        return authCodeEdit;
    }
    
    public MrEditView getPhoneEdit() {
        return phoneEdit;
    }
}
