/*
 * Builds a phone-binding form with these parts: a title with no cancel control, a hint line, a
 * phone field, a code field with a send-code button, a confirm button and a text-only skip button.
 * All sizes are fractions of mDevicesWHPercent. Index 0 sets widths and text sizes, and index 1
 * sets heights and vertical margins. User actions go to the BindPhoneCallback stored by
 * setCallback. The handlers read that callback at click time, so it may be set before or after
 * init(). resetView and the two getters act on field views that init() creates, so they see null
 * until init() has run.
 */
package com.valtavo.msdk.custom.game.qg;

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

public class QgBindPhoneView extends BaseLinearLayout {

    /**
     * Assigned inside init(). The send-code and confirm handlers read it only when clicked, which
     * is after init() has finished.
     */
    private QgEditView phoneEdit;
    private QgEditView authCodeEdit;

    /**
     * May stay null. Every use checks for null first, so a click with no callback set does
     * nothing.
     */
    private BindPhoneCallback mBindPhoneCallback;

    public QgBindPhoneView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgBindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    @Override
    public LinearLayout init() {
        // 背景
        initRootLayout(this);

        // The resource id is looked up by type and name through XiPuUtil and then used as the
        // background image.
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg"));

        // 标题
        addView(
                new QgTitleView(mContext)
                        .setShowCancel(false)
                        .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_phone_title")))
                        .build()
        );

        TextView mBindPhoneHint = new TextView(mContext);
        mBindPhoneHint.setIncludeFontPadding(false);
        mBindPhoneHint.setLineSpacing(SODensityUtil.dip2px(mContext, 2), 1.0f);
        mBindPhoneHint.setGravity(Gravity.CENTER_VERTICAL);
        mBindPhoneHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_nobind")));
        // Text size is in raw pixels: 3% of mDevicesWHPercent[0]. For a value of 1000 that gives
        // 30 px, and the width set below gives 617 px.
        mBindPhoneHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.03));
        mBindPhoneHint.setTextColor(Color.parseColor("#C98555"));
        mBindPhoneHint.setTypeface(BaseTypeface.getMr_W(mContext));

        LinearLayout.LayoutParams mBindPhoneHintParams =
                new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.6178), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical margins use index 1. For example, 0.032 of 600 gives a 19 px gap under the
        // title.
        mBindPhoneHintParams.topMargin = (int) (mDevicesWHPercent[1] * 0.032);
        addView(mBindPhoneHint, mBindPhoneHintParams);

        // 手机号类容
        addView(phoneEdit  = (QgEditView) new QgEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_sj"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04))
                .build()
        );

        // 验证码
        addView(authCodeEdit = (QgEditView) new QgEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_yz"))
                .setRightBut(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_sendcode")))
                .setRightButSize((int) (mDevicesWHPercent[0] * 0.036))
                .setRightButColor(Color.parseColor("#C98555"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04))
                .setEditViewCallback(new EditViewCallback() {
                    @Override
                    public void onMenuClick(View view) {
                        // The checks run in this order: network available, phone field not empty,
                        // then SOCheckUtil.isMobileNO accepts the number. The first failure shows
                        // its own toast and returns. onSendCode is called only when all three
                        // pass.
                        if (!SONetworkUtil.isNetworkAvailable(mContext)) {
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_network")));
                            return;
                        }
                        // TextUtils.isEmpty is true for both null and zero-length text. This keeps
                        // the isMobileNO check below from seeing an empty string.
                        if (TextUtils.isEmpty(phoneEdit.getEditView().getText())) {
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_empty")));
                            return;
                        }
                        if (!SOCheckUtil.isMobileNO(phoneEdit.getEditView().getText().toString())) {
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_phone_invalid")));
                            return;
                        }
                        // The checks above read getEditView().getText(), while the callback
                        // receives getEdiText().
                        if (mBindPhoneCallback != null) mBindPhoneCallback.onSendCode(phoneEdit.getEdiText());
                    }
                })
                .build()
        );

        // 确定按钮
        addView(new QgButView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.06))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View view) {
                        // Confirm makes no checks of its own. Both field texts go to the callback
                        // as entered, so the phone here may be empty or not yet checked.
                        if (mBindPhoneCallback != null)
                            mBindPhoneCallback.onConfirm(view, phoneEdit.getEdiText(), authCodeEdit.getEdiText());
                    }
                })
                .build()
        );

        // 跳过按钮
        addView(new QgButView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.012))
                .setHeight((int) (mDevicesWHPercent[1] * 0.09))
                .setWidth((int) (mDevicesWHPercent[0] * 0.3))
                .setTextColor(Color.parseColor("#C98555"))
                .setBg(0)
                .setIsOpenStroke(false)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_bind_jump")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View view) {
                        if (mBindPhoneCallback != null) mBindPhoneCallback.onJump();
                    }
                })
                .build()
        );

        return this;
    }

    /**
     * Returns this for chaining. The new callback is used from the next click, because the
     * handlers read the field when they fire.
     */
    public QgBindPhoneView setCallback(BindPhoneCallback mBindPhoneCallback) {
        this.mBindPhoneCallback = mBindPhoneCallback;
        return this;
    }

    /**
     * Clears both inputs. The null checks make this a no-op when called before init() has created
     * the fields.
     */
    public void resetView() {
        if (phoneEdit != null) phoneEdit.setEditText("");
        if (authCodeEdit != null) authCodeEdit.setEditText("");
    }

    /**
     * Exposes the field view so callers can read or change it directly. It is null before init().
     */
    public QgEditView getAuthCodeEdit() {
        return authCodeEdit;
    }

    public QgEditView getPhoneEdit() {
        return phoneEdit;
    }
}
