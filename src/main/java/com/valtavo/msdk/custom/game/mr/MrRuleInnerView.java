/*
 * Shows one rule page in a fixed-height web view under a title bar whose cancel control reports
 * onCancel to a RuleViewCallback. init reads mTitle and mUrl, so setTitle and setUrl must be
 * called before it runs; values set later do not reach the title or the page. Each init call
 * creates a new web view.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.RuleViewCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.util.XiPuUtil;

public class MrRuleInnerView extends BaseLinearLayout {
    private RuleViewCallback mRuleViewCallback;
    private MrTitleView mMrTitleView;
    private String mTitle;
    private BaseWebView mWebView;
    private String mUrl;

    /**
     * Returns this so calls can be chained before init builds the view.
     */
    public MrRuleInnerView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MrRuleInnerView setUrl(String mUrl) {
        this.mUrl = mUrl;
        return this;
    }


    public MrRuleInnerView(Context context) {
        super(context, BaseSize.MR_BH);
    }

    public MrRuleInnerView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR_BH);
    }

    public MrRuleInnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR_BH);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_bh"));

        // Cancel is always shown here and the service entry is always hidden, unlike the other
        // views in this package, which do not force either setting.
        addView(mMrTitleView = (MrTitleView) new MrTitleView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.02467))
                .setTitle(mTitle).setShowCancel(true).setShowService(false)
                .setTitleCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        if (mRuleViewCallback != null) {
                            mRuleViewCallback.onCancel();
                        }
                    }
                }).build());

        mWebView = new BaseWebView(mContext);

        // The height is fixed at 0.7236 of the vertical size, not weighted, so the page area does
        // not grow or shrink with the rest of the layout. The width wraps its content, with side
        // margins of 0.0673 of the horizontal size.
        LinearLayout.LayoutParams mWebViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (mDevicesWHPercent[1] * 0.7236));
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setBackgroundColor(0);
        mWebView.setTextColor("#333333");
        mWebViewParams.setMargins((int) (mDevicesWHPercent[0] * 0.0673), 0, (int) (mDevicesWHPercent[0] * 0.0673), 0);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        // mUrl is passed as the default URL and loaded straight away, so it must be set before
        // init.
        mWebView.initDefaultUrl(mUrl);
        mWebView.loadUrl(mUrl);
        addView(mWebView, mWebViewParams);

        return this;
    }


    /**
     * The cancel listener reads the callback at tap time, so it can be set after init; while it is
     * null, cancel does nothing.
     */
    public MrRuleInnerView setCallback(RuleViewCallback mRuleViewCallback) {
        this.mRuleViewCallback = mRuleViewCallback;
        return this;
    }
}
