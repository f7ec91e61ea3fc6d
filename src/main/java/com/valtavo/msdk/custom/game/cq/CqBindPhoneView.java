/*
 * Builds a form that asks the user to bind a phone number. The addView calls stack, top to bottom:
 * a title bar with no menu or cancel, a hint, a phone field, a code field beside a send-code
 * button, a confirm button and a skip link. init must run first, because until then the fields the
 * getters and resetView use are null. The buttons only gather input and pass it to the
 * BindPhoneCallback set through setCallback. The getters expose the two input views and the
 * send-code button to the caller.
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
import com.valtavo.msdk.custom.game.callback.BindPhoneCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.check.SOCheckUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

/**
 * 设备绑定手机号视图
 */
public class CqBindPhoneView extends BaseLinearLayout {

    //手机号编辑框视图
    private CqEditView phoneView;
    //验证码编辑框视图
    private CqEditView authCodeView;
    //发送验证码
    private TextView mSendCode;
    //设备绑定回调
    private BindPhoneCallback mBindPhoneCallback;

    public CqBindPhoneView(Context context) {
        // Each constructor hands BaseSize.CQ to the base class, and init takes every size from
        // mDevicesWHPercent.
        super(context, BaseSize.CQ);
    }

    public CqBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqBindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg"));

        CqTitleView mTitleView = new CqTitleView(mContext);
        // The chained builder calls end in build(), whose result is added as the first child,
        // above everything else.
        addView(mTitleView.setShowMenu(false).setShowCancel(false)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_phone_title"))).build());

        TextView mBindPhoneHint = new TextView(mContext);
        mBindPhoneHint.setIncludeFontPadding(false);
        mBindPhoneHint.setLineSpacing(SODensityUtil.dip2px(mContext, 2), 1.0f);
        mBindPhoneHint.setGravity(Gravity.CENTER_VERTICAL);
        mBindPhoneHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_nobind")));
        mBindPhoneHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.03));
        mBindPhoneHint.setTextColor(Color.parseColor("#ffd5a5"));
        mBindPhoneHint.setTypeface(BaseTypeface.getCq_H(mContext));
        // The hint is 65% of the first size entry wide, the same width as the code row. Its height
        // is WRAP_CONTENT, so it wraps as needed.
        LayoutParams mBindPhoneHintParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.650), LayoutParams.WRAP_CONTENT);
        mBindPhoneHintParams.topMargin = (int) (mDevicesWHPercent[1] * 0.072);
        addView(mBindPhoneHint, mBindPhoneHintParams);

        // The phone field has no clear button and a top margin of 6% of the second size entry.
        // Both click handlers below read its text directly.
        phoneView = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_p"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setIsShowClear(false)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.06))
                .build();
        addView(phoneView);

        LinearLayout mAuthCodeLayout = new LinearLayout(mContext);
        mAuthCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The code row is a horizontal strip, 65% wide and 12% high, shared by the code field and
        // the send-code button.
        LayoutParams mAuthCodeLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.650), (int) (mDevicesWHPercent[1] * 0.12));
        mAuthCodeLayoutParams.topMargin = (int) (mDevicesWHPercent[1] * 0.044);
        addView(mAuthCodeLayout, mAuthCodeLayoutParams);

        authCodeView = (CqEditView) new CqEditView(mContext)
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_edit"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_m"))
                .setIsShowClear(false)
                .build();
        // Width 0 with weight 1 makes the code field fill whatever the button and its margin
        // leave. With a first size entry of 1000 px, the row is 650, the button 228 and the margin
        // 23, so the field gets 399 px.
        LinearLayout.LayoutParams mAuthCodeEditParams = new LinearLayout.LayoutParams(0, (int) (mDevicesWHPercent[1] * 0.12));
        mAuthCodeEditParams.weight = 1;
        mAuthCodeLayout.addView(authCodeView, mAuthCodeEditParams);

        //有默认手机号的情况下把焦点转移到验证码输入框
        if (!TextUtils.isEmpty(phoneView.getEditView().getText())) {
            // This check runs right after both fields are built, so only the text the phone field
            // starts with decides it. Typing later does not move focus.
            authCodeView.getEditView().requestFocus();
        }

        mSendCode = new TextView(mContext);
        mSendCode.setIncludeFontPadding(false);
        mSendCode.setGravity(Gravity.CENTER);
        mSendCode.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_auth"));
        mSendCode.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,
                "string", "xp_send_verify_code")));
        mSendCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.032));
        mSendCode.setTextColor(Color.parseColor("#201f1e"));
        LinearLayout.LayoutParams mSendCodeParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.228),
                (int) (mDevicesWHPercent[1] * 0.12));
        mSendCodeParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.023);
        mAuthCodeLayout.addView(mSendCode, mSendCodeParams);
        mSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and each failure shows a short toast and stops: no
                // network, then an empty phone field, then a number that SOCheckUtil.isMobileNO
                // rejects. Only a number that passes all three reaches onSendCode.
                if (!SONetworkUtil.isNetworkAvailable(mContext)) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,
                            "string", "xp_tip_network")));
                    return;
                }
                if (TextUtils.isEmpty(phoneView.getEditView().getText())) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,
                            "string", "xp_tip_phone_empty")));
                    return;
                }
                if (!SOCheckUtil.isMobileNO(phoneView.getEditView().getText().toString())) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext,
                            "string", "xp_tip_phone_invalid")));
                    return;
                }
                if (mBindPhoneCallback != null) {
                    mBindPhoneCallback.onSendCode(phoneView.getEditText());
                }
            }
        });

        RelativeLayout mConfirm = new RelativeLayout(mContext);
        mConfirm.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.35),
                (int) (mDevicesWHPercent[1] * 0.2));
        mConfirmParams.topMargin = (int) (mDevicesWHPercent[1] * 0.05);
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
                // Confirm does no checking of its own. The current text of both fields, possibly
                // empty, goes straight to onConfirm together with the tapped view.
                if (mBindPhoneCallback != null) {
                    mBindPhoneCallback.onConfirm(v, phoneView.getEditView().getText().toString(),
                            authCodeView.getEditView().getText().toString());
                }
            }
        });

        RelativeLayout mJumpLayout = new RelativeLayout(mContext);
        mJumpLayout.setGravity(Gravity.CENTER);
        // The skip link is as wide as the confirm button but only 7.5% of the second size entry
        // tall, and it has no background.
        LinearLayout.LayoutParams mJumpLayoutParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.35),
                (int) (mDevicesWHPercent[1] * 0.075));
        XiPuTextView mJumpText = new XiPuTextView(mContext)
                .setIsNoSpacing(false)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_jump")))
                .build();
        mJumpLayout.addView(mJumpText);
        mJumpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBindPhoneCallback != null) mBindPhoneCallback.onJump();
            }
        });
        addView(mJumpLayout, mJumpLayoutParams);
        return this;
    }

    /**
     * 设置回调
     */
    public CqBindPhoneView setCallback(BindPhoneCallback bindPhoneCallback) {
        // The callback is only stored here. Listeners read it when tapped, so a callback set after
        // init still takes effect, and while it is null every button does nothing.
        mBindPhoneCallback = bindPhoneCallback;
        return this;
    }

    /**
     * 重置视图
     */
    public void resetView() {
        // Clears both inputs to empty text. The null checks let this run before init without
        // failing.
        if (phoneView != null) {
            phoneView.setEditText("");
        }
        if (authCodeView != null) {
            authCodeView.setEditText("");
        }
    }

    public CqEditView getAuthCodeView() {
        return authCodeView;
    }

    public CqEditView getPhoneView() {
        return phoneView;
    }

    /**
     * Exposed so the caller can change the send-code button after a request, since this view does
     * not touch it after init.
     */
    public TextView getSendCode() {
        return mSendCode;
    }

}
