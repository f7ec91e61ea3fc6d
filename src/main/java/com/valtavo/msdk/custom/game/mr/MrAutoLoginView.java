/*
 * Shows an auto-login strip with the current user name, masked when it is long, next to a
 * switch-account button that slides in using a layout animation. The switch button calls
 * onSwitchAccount on the callback set through setCallback. removeAnimation() plays the exit
 * animation, then hides the view and removes it from its parent 500 ms later. The
 * isRemoveAnimationStart flag is shared between removeAnimation() and its listener, so a second
 * exit animation is not started while one is running.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuAutoLoginCallback;
import com.valtavo.msdk.custom.game.BaseColor;
import com.valtavo.msdk.custom.game.BaseRelativeLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 说明：自动登录
 */
public class MrAutoLoginView extends BaseRelativeLayout {
    /**
     * Built by init() and used again by removeAnimation(); while it is null, removeAnimation()
     * does nothing.
     */
    private LinearLayout mAutoLayout;
    private XiPuAutoLoginCallback mXiPuAutoLoginCallback;

    public MrAutoLoginView(Context context) {
        super(context, BaseSize.MR_SA);
    }

    public MrAutoLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR_SA);
    }

    public MrAutoLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR_SA);
    }

    @Override
    public RelativeLayout init() {
        mAutoLayout = new LinearLayout(mContext);
        mAutoLayout.setGravity(Gravity.CENTER);
        mAutoLayout.setBackgroundResource(XiPuUtil.selectFindRes(
                mContext,
                "mipmap",
                "xp_mr_bg_auto"));
        setGravity(Gravity.CENTER_HORIZONTAL);
        mAutoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The strip has exactly the base width and height, is centered horizontally, and its top
        // margin is 80% of its own height.
        RelativeLayout.LayoutParams mAutoLayoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        mAutoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAutoLayoutParams.topMargin = (int) (mDevicesWHPercent[1] * 0.8);

        // 自动登录提示文本
        TextView mHint = new TextView(mContext);
        mHint.setGravity(Gravity.CENTER);
        mHint.setIncludeFontPadding(false);
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.043));
        mHint.setTypeface(BaseTypeface.getMr_W(mContext));
        mHint.setTextColor(Color.parseColor("#CC000000"));
        // 用户名较长时中间部分以****代替
        if (ParamUtil.getUserModel().getUsername().length() <= 7) {
            mHint.setText(ParamUtil.getUserModel().getUsername() + mContext.getString(
                    XiPuUtil.selectFindRes(
                            mContext,
                            "string",
                            "xp_auto_login_hint_end")));
        } else {
            String userName = ParamUtil.getUserModel().getUsername().substring(0, 3)
                    + "****"
                    + ParamUtil.getUserModel().getUsername().substring(ParamUtil.getUserModel().getUsername().length() - 4);
            mHint.setText(userName + mContext.getString(
                    XiPuUtil.selectFindRes(
                            mContext,
                            "string",
                            "xp_auto_login_hint_end")));
        }
        mAutoLayout.addView(mHint);

        // 切换账号布局
        RelativeLayout switchAccountLayout = new RelativeLayout(mContext);
        switchAccountLayout.setGravity(Gravity.CENTER);
        switchAccountLayout.setBackgroundResource(XiPuUtil.selectFindRes(
                mContext,
                "mipmap",
                "xp_mr_bg_auto_switch"));
        // The switch-account slot is 22% of the base width and 61.2% of the base height, with a
        // left margin of 4% of the width.
        LinearLayout.LayoutParams swLP = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.22), (int) (mDevicesWHPercent[1] * 0.612));
        swLP.leftMargin = (int) (mDevicesWHPercent[0] * 0.04);
        mAutoLayout.addView(switchAccountLayout, swLP);

        switchAccountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so a click before setCallback is ignored.
                if (mXiPuAutoLoginCallback != null) {
                    mXiPuAutoLoginCallback.onSwitchAccount();
                }
            }
        });

        // 切换账号文本
        View mSwitchAccount = new XiPuTextView(mContext)
                .setIsOpenStroke(true)
                .setStrokeColor(BaseColor.MR_S_W)
                .setStrokeWidth(2)
                // 设置字体颜色
                .setXiPuTextColor(Color.parseColor("#fff8f0"))
                // 设置字体大小
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.04))
                // 设置字体样式
                .setXiPuTypeface(BaseTypeface.getMr_W(mContext))
                // 设置文本
                .setXiPuText(mContext.getString(
                        XiPuUtil.selectFindRes(
                                mContext,
                                "string",
                                "xp_switch_account")))
                .build();
        // The stroked text is the only child of the slot, and the slot's CENTER gravity centers
        // it.
        switchAccountLayout.addView(mSwitchAccount);

        // 转入动画
        Animation xp_autoLogin_in_animation = AnimationUtils.loadAnimation(mContext
                , XiPuUtil.selectFindRes(
                        mContext,
                        "anim",
                        "xp_auto_login_in"));
        // A LayoutAnimationController plays the entry animation on mAutoLayout's children when the
        // layout is first laid out.
        LayoutAnimationController lac = new LayoutAnimationController(xp_autoLogin_in_animation);
        mAutoLayout.setLayoutAnimation(lac);
        addView(mAutoLayout, mAutoLayoutParams);
        return this;
    }

    /**
     * 设置回调
     *
     * @param callback callback
     * @return MrAutoLoginView
     */
    public MrAutoLoginView setCallback(XiPuAutoLoginCallback callback) {
        this.mXiPuAutoLoginCallback = callback;
        return this;
    }

    /**
     * Set when the exit animation starts and cleared when it ends, so calls made while it runs do
     * nothing.
     */
    private boolean isRemoveAnimationStart;

    /**
     * 退出动画出场
     */
    public void removeAnimation() {
        // The try covers only loading and starting the exit animation. The listener callbacks and
        // the delayed removal run later, outside this block.
        try {
            // 转出动画
            Animation xp_autoLogin_out_animation = AnimationUtils.loadAnimation(mContext
                    , XiPuUtil.selectFindRes(
                            mContext,
                            "anim",
                            "xp_auto_login_out"));
            if (mAutoLayout != null && !isRemoveAnimationStart) {
                mAutoLayout.startAnimation(xp_autoLogin_out_animation);
                xp_autoLogin_out_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isRemoveAnimationStart = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isRemoveAnimationStart = false;
                        // The view is hidden at once, then removed from its parent after 500 ms.
                        // The parent is looked up when the runnable runs, not when the animation
                        // ends.
                        setVisibility(GONE);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup parent = (ViewGroup) getParent();
                                parent.removeView(MrAutoLoginView.this);
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } catch (Exception e) {
            // 若出错则忽略
        }
    }
}
