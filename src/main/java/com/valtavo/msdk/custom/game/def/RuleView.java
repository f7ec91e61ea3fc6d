/*
 * Builds a panel that shows a rule page in a web view under a title bar with a cancel control.
 * setUrl and setTitle must be called before init, because init reads both fields once. Tapping
 * cancel calls RuleViewCallback.onCancel. Sizes are taken from mDevicesWHPercent, with index 0 as
 * the width and index 1 as the height.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.RuleViewCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.XiPuUtil;

public class RuleView extends BaseLinearLayout {
    /**
     * Used only in init, so values set afterwards have no effect on a built view.
     */
    private String mRuleUrl,mTitleContent;
    private RuleViewCallback mRuleViewCallback;

    public RuleView(Context context) {
        super(context, BaseSize.XP);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    public RuleView setUrl(String ruleUrl){
        this.mRuleUrl = ruleUrl;
        return this;
    }

    public RuleView setTitle(String titleContent){
        this.mTitleContent = titleContent;
        return this;
    }

    public RuleView setCallback(RuleViewCallback ruleViewCallback){
        this.mRuleViewCallback = ruleViewCallback;
        return this;
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams mCenterLayoutParams =
                new RelativeLayout.LayoutParams(mDevicesWHPercent[0],mDevicesWHPercent[1]);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);
        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_bg_login_top_view"));
        LinearLayout.LayoutParams mTopViewParams =
                new LinearLayout.LayoutParams(mDevicesWHPercent[0],(int)(mDevicesWHPercent[1]*0.04));
        addView(mTopView,mTopViewParams);
        // The title bar shows the cancel control, hides the service entry, and forwards cancel
        // straight to the callback.
        addView(new TitleView(mContext)
                .setShowCancel(true)
                .setTitle(mTitleContent)
                .setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1])
                .setShowService(false)
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        mRuleViewCallback.onCancel();
                    }
                })
                .build());
        // A new web view is made on each init; zoom works by gesture with no on-screen controls.
        BaseWebView mWebView = new BaseWebView(mContext);
        LinearLayout.LayoutParams mWebViewParams =
                new LinearLayout.LayoutParams((int)(mDevicesWHPercent[0]*0.82),LayoutParams.MATCH_PARENT);
        mWebViewParams.topMargin = (int)(mDevicesWHPercent[1]*0.044);
        // This margin is derived from the width: a width of 1000 gives 90 px.
        mWebViewParams.bottomMargin = (int)(mDevicesWHPercent[0]*0.090);
        mWebView.setOverScrollMode(OVER_SCROLL_NEVER);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        // Default font size scales with the width: 1000 gives 12.
        mWebView.getSettings().setDefaultFontSize((int)(mDevicesWHPercent[0]*0.012));
        mWebView.initDefaultUrl(mRuleUrl);
        mWebView.loadUrl(mRuleUrl);
        addView(mWebView,mWebViewParams);
        return this;
    }
}
