/*
 * Builds a rule-display screen, which has a title bar with a cancel control and a fixed-height web
 * view showing a page. The caller sets the title and the URL through setTitle and setUrl before
 * init, because init reads both fields when it builds the title and loads the page. Tapping the
 * title's cancel control is forwarded to RuleViewCallback.onCancel, and nothing happens if no
 * callback is set.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.RuleViewCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.util.XiPuUtil;

public class CqRuleInnerView extends BaseLinearLayout {

    private String mTitle, mUrl;
    private BaseWebView mWebView;
    private RuleViewCallback mRuleViewCallback;

    public CqRuleInnerView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqRuleInnerView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqRuleInnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    public CqRuleInnerView setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public CqRuleInnerView setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);

        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg"));

        // Cancel here closes the screen by way of the callback. Unlike the privacy view, it does
        // not drive web history.
        CqTitleView mTitleView = (CqTitleView) new CqTitleView(mContext).setTitle(mTitle).setShowMenu(true).setShowCancel(true).setIsShowService(false)
                .setCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        if (mRuleViewCallback != null) {
                            mRuleViewCallback.onCancel();
                        }
                    }
                }).build();
        addView(mTitleView);

        // A new web view is created on every init call, and it replaces the previous field value.
        mWebView = new BaseWebView(mContext);
        // The height is 0.427 of the index-0 dimension, and the width wraps the content inside
        // side margins of 0.16 each.
        LayoutParams mWebViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mDevicesWHPercent[0] * 0.427));
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setBackgroundColor(0);
        mWebView.setTextColor("#ffd5a5");
        mWebViewParams.setMargins((int) (mDevicesWHPercent[0] * 0.16), 0, (int) (mDevicesWHPercent[0] * 0.16), 0);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        // If setUrl was never called, mUrl is still null when it is passed here.
        mWebView.initDefaultUrl(mUrl);
        mWebView.loadUrl(mUrl);
        addView(mWebView, mWebViewParams);

        return this;
    }

    public CqRuleInnerView setCallback(RuleViewCallback ruleViewCallback) {
        mRuleViewCallback = ruleViewCallback;
        return this;
    }
}
