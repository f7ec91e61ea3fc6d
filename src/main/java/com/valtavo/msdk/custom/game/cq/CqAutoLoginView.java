/*
 * Shows a centred auto-login bar that names the current user and offers a switch-account button,
 * then removes it again with an exit animation. init builds the bar once, reads the username from
 * ParamUtil's user model, and attaches an entry layout animation. setCallback supplies the
 * listener that the button calls. removeAnimation plays the exit animation, then hides the view,
 * and after a short delay detaches it from its parent. A flag stops repeat calls while the exit
 * animation is running.
 */
package com.valtavo.msdk.custom.game.cq;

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
import com.valtavo.msdk.custom.game.BaseRelativeLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 自动登录视图
 */
public class CqAutoLoginView extends BaseRelativeLayout {

    //自动登录布局
    private LinearLayout mAutoLayout;

    //自动登录回调
    private XiPuAutoLoginCallback mXiPuAutoLoginCallback;

    /**
     * True from the moment the exit animation starts until it ends, so a second removeAnimation
     * call during that time does not restart it.
     */
    private boolean isRemoveAnimationStart;

    public CqAutoLoginView(Context context) {
        // Each constructor hands BaseSize.CQ_SA to the base class, and init takes every size from
        // mDevicesWHPercent.
        super(context, BaseSize.CQ_SA);
    }

    public CqAutoLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ_SA);
    }

    public CqAutoLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ_SA);
    }

    @Override
    public RelativeLayout init() {
        mAutoLayout = new LinearLayout(mContext);
        mAutoLayout.setGravity(Gravity.CENTER);
        mAutoLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_auto"));
        setGravity(Gravity.CENTER_HORIZONTAL);
        mAutoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The bar takes the first and second mDevicesWHPercent entries as its width and height.
        // Its top margin equals that height, so it sits one bar-height below the top of this view.
        LayoutParams mAutoLayoutParams = new LayoutParams(
                mDevicesWHPercent[0], mDevicesWHPercent[1]);
        mAutoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAutoLayoutParams.topMargin = mDevicesWHPercent[1];

        TextView mHint = new TextView(mContext);
        mHint.setGravity(Gravity.CENTER);
        mHint.setIncludeFontPadding(false);
        // Text size is 3.2% of the bar width in pixels, so a 1000 px bar gives 32 px text. The
        // switch-account label uses the same factor.
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.032));
        mHint.setTypeface(BaseTypeface.getCq_H(mContext));
        mHint.setTextColor(Color.WHITE);
        // Names of up to 7 characters are shown whole. Longer names keep the first 3 and last 4
        // characters around four asterisks, so 'abcdefghij' becomes 'abc****ghij'.
        if (ParamUtil.getUserModel().getUsername().length() <= 7) {
            mHint.setText(ParamUtil.getUserModel().getUsername() + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_auto_login_hint_end")));
        } else {
            String userName = ParamUtil.getUserModel().getUsername().substring(0, 3)
                    + "****" + ParamUtil.getUserModel().getUsername().substring(ParamUtil.getUserModel().getUsername().length() - 4);
            mHint.setText(userName + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_auto_login_hint_end")));
        }
        mAutoLayout.addView(mHint);

        RelativeLayout switchAccountLayout = new RelativeLayout(mContext);
        switchAccountLayout.setGravity(Gravity.CENTER);
        switchAccountLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_cq_bg_auto_switch"));
        // The button is 18.8% of the bar width and 61.1% of its height, and it sits 2.2% of the
        // width to the right of the hint.
        LinearLayout.LayoutParams switchAccountLayoutParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.188), (int) (mDevicesWHPercent[1] * 0.611));
        switchAccountLayoutParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.022);
        mAutoLayout.addView(switchAccountLayout, switchAccountLayoutParams);
        switchAccountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mXiPuAutoLoginCallback != null) {
                    mXiPuAutoLoginCallback.onSwitchAccount();
                }
            }
        });
        TextView switchAccount = new TextView(mContext);
        switchAccount.setIncludeFontPadding(false);
        switchAccount.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_switch_account")));
        switchAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.032));
        switchAccount.setTextColor(Color.parseColor("#ffd453"));
        switchAccount.setTypeface(BaseTypeface.getCq_H(mContext));
        switchAccountLayout.addView(switchAccount);

        //自动登录弹出动画效果
        Animation xp_autoLogin_in_animation = AnimationUtils.loadAnimation(mContext,
                XiPuUtil.selectFindRes(mContext, "anim", "xp_auto_login_in"));
        // A layout animation runs on the bar's children the next time the bar is laid out, so the
        // entry effect plays once the view is attached and shown.
        LayoutAnimationController layoutAnimation = new LayoutAnimationController(xp_autoLogin_in_animation);
        mAutoLayout.setLayoutAnimation(layoutAnimation);

        addView(mAutoLayout, mAutoLayoutParams);
        return this;
    }

    /**
     * The click listener reads this field at click time, so the callback can be set before or
     * after init.
     */
    public CqAutoLoginView setCallback(XiPuAutoLoginCallback xiPuAutoLoginCallback) {
        mXiPuAutoLoginCallback = xiPuAutoLoginCallback;
        return this;
    }

    /**
     * 移除动画
     */
    public void removeAnimation() {
        // Any exception from loading or starting the exit animation is caught and discarded, and
        // the view then stays where it is.
        try {
            Animation xp_autoLogin_out_animation = AnimationUtils.loadAnimation(mContext,
                    XiPuUtil.selectFindRes(mContext, "anim", "xp_auto_login_out"));
            // Nothing happens if init has not built the bar yet or if an exit animation is already
            // running.
            if (mAutoLayout != null && !isRemoveAnimationStart) {
                mAutoLayout.startAnimation(xp_autoLogin_out_animation);
                xp_autoLogin_out_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isRemoveAnimationStart = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The flag is cleared before the view is hidden. Removal from the parent
                        // is then posted to this view's queue with a 500 ms delay.
                        isRemoveAnimationStart = false;
                        setVisibility(GONE);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup parent = (ViewGroup) getParent();
                                parent.removeView(CqAutoLoginView.this);
                            }
                        }, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } catch (Exception e) {

        }
    }

}
