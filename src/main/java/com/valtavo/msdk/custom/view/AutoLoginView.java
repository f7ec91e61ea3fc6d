/*
 * Builds a banner shown after an automatic login: a centred bar with the current username, masked
 * when long, followed by a tappable switch-account button. The constructor creates the whole
 * layout, sizes it from the shorter screen side, and slides its content in through a layout
 * animation when it is first laid out. Tapping the button reports onSwitchAccount to the callback
 * passed at construction. removeAnimation() plays the exit animation, then hides the view and
 * detaches it from its parent half a second later.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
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
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * 自动登录之后的提示界面
 */
public class AutoLoginView extends RelativeLayout {
    private Context mContext;
    /**
     * May be null, in which case tapping the switch button does nothing.
     */
    private XiPuAutoLoginCallback mXiPuAutoLoginCallback;

    private RelativeLayout hintLayout;
    /**
     * Set when the exit animation begins and cleared when it ends, so removeAnimation() calls made
     * during the exit are ignored.
     */
    private boolean isRemoveAnimationStart;//是否移除动画开始了

    /**
     * The view is complete once constructed, and no separate build step is needed.
     */
    public AutoLoginView(Context context, XiPuAutoLoginCallback xiPuAutoLoginCallback) {
        super(context);
        this.mContext = context;
        this.mXiPuAutoLoginCallback = xiPuAutoLoginCallback;
        initView();
    }

    private void initView() {
        int screenHeight = SODensityUtil.getScreenHeight(mContext);
        int screenWidth = SODensityUtil.getScreenWidth(mContext);

        int layoutWidth;
        int layoutHeight;
        boolean isScreenLandscape = true;
        // Sizes follow the shorter screen side, so the bar keeps its proportions in either
        // orientation. For example, a portrait screen 1080 wide gives a bar of (int) 825.12 = 825
        // by (int) 126.36 = 126px.
        if (screenHeight > screenWidth) {//竖屏
            isScreenLandscape = false;
            layoutWidth = (int) (screenWidth * 0.764);
            layoutHeight = (int) (screenWidth * 0.117);
        } else {
            layoutWidth = (int) (screenHeight * 0.764);
            layoutHeight = (int) (screenHeight * 0.117);
        }

        hintLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams hintLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        // Landscape pushes the bar down by its full height, portrait by 90% of it; with a 126px
        // bar that is (int) 113.4 = 113px.
        if (isScreenLandscape) {
            hintLayoutParams.topMargin = layoutHeight;
        } else {
            hintLayoutParams.topMargin = (int) (layoutHeight * 0.9);
        }

        LinearLayout contentLayout = new LinearLayout(mContext);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        hintLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_switch_account_hint_bg"));
        hintLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        TextView accountHint = new TextView(mContext);
        accountHint.setIncludeFontPadding(false);
        // Names of up to 7 characters are shown whole. Longer ones keep the first 3 and last 4
        // characters around ****, so abcdefghij becomes abc****ghij. getUsername() is dereferenced
        // directly and must not be null.
        if (ParamUtil.getUserModel().getUsername().length() <= 7) {
            accountHint.setText(ParamUtil.getUserModel().getUsername() + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_auto_login_hint_end")));
        } else {
            String userName = ParamUtil.getUserModel().getUsername().substring(0, 3) + "****" + ParamUtil.getUserModel().getUsername().substring(ParamUtil.getUserModel().getUsername().length() - 4);
            accountHint.setText(userName + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_auto_login_hint_end")));
        }
        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        accountHint.setGravity(Gravity.CENTER);//文字居中
        // Text size is 4.2% of the bar width, about 34px for an 825px bar. The right padding of a
        // quarter of the bar height separates the name from the button.
        accountHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.042));
        accountHint.setPadding(0, 0, (int) (layoutHeight * 0.25), 0);
        accountHint.setTextColor(Color.parseColor("#333333"));
        contentLayout.addView(accountHint, accountParams);


        // This outer wrapper fills the bar's height and takes the clicks, so the tap area is
        // taller than the visible button inside it.
        RelativeLayout switchAccountClickLayout = new RelativeLayout(mContext);
        switchAccountClickLayout.setGravity(Gravity.CENTER);//文字居中
        RelativeLayout.LayoutParams switchAccountClickLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        contentLayout.addView(switchAccountClickLayout, switchAccountClickLayoutParams);

        RelativeLayout switchAccountLayout = new RelativeLayout(mContext);
        switchAccountLayout.setGravity(Gravity.CENTER);//文字居中
        switchAccountLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_switch_account_bg"));
        switchAccountLayout.setPadding(
                (int) (layoutHeight * 0.17),
                0,
                (int) (layoutHeight * 0.17),
                0);


        // The visible button is half the bar height, 63px for a 126px bar, with side padding of
        // 17% of the bar height, here 21px.
        RelativeLayout.LayoutParams switchAccountLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) (layoutHeight * 0.5));
        switchAccountLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        switchAccountClickLayout.addView(switchAccountLayout, switchAccountLayoutParams);

        switchAccountClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mXiPuAutoLoginCallback != null) {
                    mXiPuAutoLoginCallback.onSwitchAccount();
                }
            }
        });

        TextView swithAccount = new TextView(mContext);
        swithAccount.setIncludeFontPadding(false);
        swithAccount.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_switch_account")));
        swithAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutWidth * 0.042));
        swithAccount.setTextColor(Color.parseColor("#ed1c22"));
        RelativeLayout.LayoutParams swithAccountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        switchAccountLayout.addView(swithAccount, swithAccountParams);

        // A LayoutAnimationController plays this animation on the content's children when they are
        // first laid out, which produces the entry effect.
        Animation xp_autoLogin_in_animation = AnimationUtils.loadAnimation(mContext, XiPuUtil.selectFindRes(mContext, "anim", "xp_auto_login_in"));
        LayoutAnimationController lac = new LayoutAnimationController(xp_autoLogin_in_animation);
        contentLayout.setLayoutAnimation(lac);

        hintLayout.addView(contentLayout, contentLayoutParams);

        this.addView(hintLayout, hintLayoutParams);
    }

    public void removeAnimation() {

        // Any exception thrown while loading or starting the exit animation is caught and ignored,
        // and the banner stays as it was.
        try {
            Animation xp_autoLogin_out_animation = AnimationUtils.loadAnimation(mContext, XiPuUtil.selectFindRes(mContext, "anim", "xp_auto_login_out"));
            // Skipped while an earlier exit animation is still running, so the removal is not
            // scheduled twice.
            if (hintLayout != null && !isRemoveAnimationStart) {
                hintLayout.startAnimation(xp_autoLogin_out_animation);
                xp_autoLogin_out_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isRemoveAnimationStart = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isRemoveAnimationStart = false;
                        // Hiding makes the banner disappear at once; the detach follows 500ms
                        // later through the view's own message queue.
                        AutoLoginView.this.setVisibility(View.GONE);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getParent() is cast without a check, so the view must still be
                                // attached when the delay ends.
                                ViewGroup parent = (ViewGroup) AutoLoginView.this.getParent();
                                parent.removeView(AutoLoginView.this);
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
