/*
 * Shows an auto-login banner: a horizontal strip holding the current username with a fixed hint,
 * and a switch-account button that calls XiPuAutoLoginCallback.onSwitchAccount(). init() builds
 * the strip and gives it an entry layout animation. removeAnimation() plays an exit animation,
 * hides the view, and then detaches it from its parent. The username is read from
 * ParamUtil.getUserModel() during init(), and its length() is taken, so a user with a username
 * must be present before init() runs.
 */
package com.valtavo.msdk.custom.game.qg;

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
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 自动登录
 */
public class QgAutoLoginView extends BaseRelativeLayout {

    private XiPuAutoLoginCallback mXiPuAutoLoginCallback;
    /**
     * The strip both animations act on. It is null until init(), so removeAnimation() does nothing
     * before then.
     */
    private LinearLayout mAutoLayout;

    public QgAutoLoginView(Context context) {
        super(context, BaseSize.QG_SA);
    }

    public QgAutoLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG_SA);
    }

    public QgAutoLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG_SA);
    }

    @Override
    public RelativeLayout init() {
        //整体布局
        mAutoLayout = new LinearLayout(mContext);
        mAutoLayout.setGravity(Gravity.CENTER);
        mAutoLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_auto"));
        setGravity(Gravity.CENTER_HORIZONTAL);
        mAutoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The strip takes the full mDevicesWHPercent size and is pushed down by 0.8641 of the
        // height basis.
        LayoutParams mAutoLayoutParams = new LayoutParams(
                (int) mDevicesWHPercent[0],
                (int) mDevicesWHPercent[1]
        );
        mAutoLayoutParams.addRule(CENTER_HORIZONTAL);
        mAutoLayoutParams.topMargin = (int)(mDevicesWHPercent[1] * 0.8641);
        //登录提示
        TextView mHint = new TextView(mContext);
        mHint.setGravity(Gravity.CENTER);
        mHint.setIncludeFontPadding(false);
        // Pixel size from the height basis; the switch-account label below uses the same factor so
        // both texts match.
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.2716));
        mHint.setTextColor(Color.parseColor("#C98555"));
        // Names of up to 7 characters show in full. Longer ones keep the first 3 and last 4
        // characters with **** between, e.g. "abcdefghij" becomes "abc****ghij" and the
        // 8-character "abcdefgh" becomes "abc****efgh".
        if (ParamUtil.getUserModel().getUsername().length() <= 7) {
            mHint.setText(ParamUtil.getUserModel().getUsername()
                    + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_auto_login_hint_end")));
        } else {
            String userName = ParamUtil.getUserModel().getUsername().substring(0, 3) + "****" + ParamUtil.getUserModel().getUsername().substring(ParamUtil.getUserModel().getUsername().length() - 4);
            mHint.setText(userName
                    + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_auto_login_hint_end")));
        }

        mAutoLayout.addView(mHint);
        //切换账号按钮
        RelativeLayout switchAccountLayout = new RelativeLayout(mContext);
        switchAccountLayout.setGravity(Gravity.CENTER);
        switchAccountLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_auto_switch"));
        LinearLayout.LayoutParams switchAccountLayoutParams = new LinearLayout.LayoutParams(
                (int) (mDevicesWHPercent[0] * 0.2337),
                (int) (mDevicesWHPercent[1] * 0.5926)
        );
        // The left margin spaces the button from the hint text inside the horizontal strip.
        switchAccountLayoutParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.03246);
        mAutoLayout.addView(switchAccountLayout, switchAccountLayoutParams);
        switchAccountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read at tap time, so setCallback() may come after init().
                if (mXiPuAutoLoginCallback != null) {
                    mXiPuAutoLoginCallback.onSwitchAccount();
                }
            }
        });
        switchAccountLayout.addView(new XiPuTextView(mContext)
        .setXiPuTextColor(Color.parseColor("#C98555"))
        .setXiPuTextSize((int) (mDevicesWHPercent[1] * 0.2716))
        .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_switch_account"))).build());

        //加载动画
        Animation xp_autoLogin_in_animation
                = AnimationUtils.loadAnimation(mContext,
                XiPuUtil.selectFindRes(mContext, "anim", "xp_auto_login_in"));
        // The controller applies the entry animation to the strip's children when the strip is
        // first laid out after being added below.
        LayoutAnimationController lac = new LayoutAnimationController(xp_autoLogin_in_animation);
        mAutoLayout.setLayoutAnimation(lac);
        addView(mAutoLayout,mAutoLayoutParams);
        return this;
    }

    public QgAutoLoginView setCallback(XiPuAutoLoginCallback mXiPuAutoLoginCallback) {
        this.mXiPuAutoLoginCallback = mXiPuAutoLoginCallback;
        return this;
    }

    /**
     * True while the exit animation runs, so repeated removeAnimation() calls do not restart it;
     * it is set back to false when the animation ends.
     */
    private boolean isRemoveAnimationStart;

    public void removeAnimation() {
        try {
            Animation xp_autoLogin_out_animation
                    = AnimationUtils.loadAnimation(mContext, XiPuUtil.selectFindRes(mContext, "anim", "xp_auto_login_out"));
            // Skips the exit when the strip was never built or an exit is already in progress.
            if (mAutoLayout != null && !this.isRemoveAnimationStart) {
                mAutoLayout.startAnimation(xp_autoLogin_out_animation);
                xp_autoLogin_out_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isRemoveAnimationStart = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isRemoveAnimationStart = false;
                        // The view is hidden right away so nothing shows during the 500 ms wait
                        // before it is detached.
                        setVisibility(GONE);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 500 ms later on the view's message queue, outside the
                                // animation callback, and removes this view from whatever parent
                                // holds it then.
                                ViewGroup parent = (ViewGroup) getParent();
                                parent.removeView(QgAutoLoginView.this);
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
