/*
 * Builds the login-choice screen, which has a title bar with no menu, a character image, a large
 * one-key register button and a smaller other-login option stacked in a column. Each tap passes
 * the tapped view to the matching SelectLoginCallback method, and nothing happens if no callback
 * is set. The screen holds no state besides the callback, so setCallback can be called before or
 * after init.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;

public class CqSelectLoginView extends BaseLinearLayout {

    private SelectLoginCallback mCqSelectLoginCallback;

    public CqSelectLoginView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqSelectLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqSelectLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {

        // The typeface is fetched once and shared by both button labels.
        Typeface mTypeface = BaseTypeface.getCq_H(mContext);

        initRootLayout(this);

        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg"));

        // The title text comes from the string resource "xp_login". The menu is turned off, so the
        // title bar shows no side controls for this screen.
        addView(new CqTitleView(mContext).setShowMenu(false).setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login"))).build());

        ImageView mPlayer = new ImageView(mContext);
        mPlayer.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_player"));
        // The image size is taken from both indices: the width from index 0 (0.2) and the height
        // from index 1 (0.32).
        LayoutParams mPlayerParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.2), (int) (mDevicesWHPercent[1] * 0.32));
        mPlayerParams.topMargin = (int) (mDevicesWHPercent[1] * 0.09);
        addView(mPlayer, mPlayerParams);

        LinearLayout.LayoutParams mOneKeyRegisterParams;
        RelativeLayout mOneKeyRegister = new RelativeLayout(mContext);
        mOneKeyRegister.setGravity(Gravity.CENTER);
        // The register button is 0.356 wide by 0.19 high and has a small top gap of 0.015 below
        // the image.
        mOneKeyRegisterParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.356), (int) (mDevicesWHPercent[1] * 0.19));
        mOneKeyRegisterParams.topMargin = (int) (mDevicesWHPercent[1] * 0.015);
        mOneKeyRegister.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_but"));
        XiPuTextView mOneKeyRegisterText = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.036)).setStrokeWidth(6).setXiPuTypeface(mTypeface)
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_one_key_login"))).build();
        mOneKeyRegister.addView(mOneKeyRegisterText);
        addView(mOneKeyRegister, mOneKeyRegisterParams);
        mOneKeyRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCqSelectLoginCallback != null) {
                    mCqSelectLoginCallback.onOneKeyRegister(v);
                }
            }
        });

        RelativeLayout mOtherLayout = new RelativeLayout(mContext);
        mOtherLayout.setGravity(Gravity.CENTER);
        // The other-login option has the same width as the register button but is shorter (0.127
        // against 0.19) and uses a smaller label size (0.0278 against 0.036). Unlike the register
        // button, it is given no background image.
        LayoutParams mOtherLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.356), (int) (mDevicesWHPercent[1] * 0.127));
        XiPuTextView mOtherText = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.0278)).setStrokeWidth(6).setXiPuTypeface(mTypeface)
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_other_login"))).build();
        mOtherLayout.addView(mOtherText);
        mOtherLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCqSelectLoginCallback != null) {
                    mCqSelectLoginCallback.onOther(v);
                }
            }
        });
        addView(mOtherLayout, mOtherLayoutParams);

        return this;
    }

    /**
     * The click listeners read the field at tap time, so replacing the callback takes effect for
     * later taps.
     */
    public CqSelectLoginView setCallback(SelectLoginCallback cqSelectLoginCallback) {
        mCqSelectLoginCallback = cqSelectLoginCallback;
        return this;
    }
}
