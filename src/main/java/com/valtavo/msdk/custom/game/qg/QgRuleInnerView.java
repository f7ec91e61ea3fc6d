/*
 * Shows a single agreement page, given by a title and a URL, in a fixed-size web view under a
 * title bar with a cancel control. setTitle and setUrl only store their values and init reads
 * them, so both must be called before init, or init passes null to the title and the web view.
 * Cancel is forwarded to the RuleViewCallback. There is no in-page back handling here, so cancel
 * always goes to the callback.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.RuleViewCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.util.XiPuUtil;

public class QgRuleInnerView extends BaseLinearLayout {
    //回调
    private RuleViewCallback mRuleViewCallback;
    //标题
    private QgTitleView mQgTitleView;
    //协议连接
    private String mUrl;
    //标题
    private String mTitle;
    //webview
    private BaseWebView mWebView;

    public QgRuleInnerView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public QgRuleInnerView setUrl(String url) {
        mUrl = url;
        return this;
    }

    public QgRuleInnerView(Context context) {
        super(context, BaseSize.QG_BH);
    }

    public QgRuleInnerView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG_BH);
    }

    public QgRuleInnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG_BH);
    }

    @Override
    public LinearLayout init() {
        //初始化基础布局
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_bh"));

        //标题
        mQgTitleView = (QgTitleView) new QgTitleView(mContext)
                .setTitle(mTitle)
                .setHeight((int) (mDevicesWHPercent[1] * 0.0688))
                .setShowCancel(true)
                .setShowService(false)
                .setTitleCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        // Dropped when no callback has been set.
                        if (mRuleViewCallback != null) mRuleViewCallback.onCancel();
                    }
                }).build();

        addView(mQgTitleView);


        // A new web view is created on every init. Its width and height are fixed fractions of
        // mDevicesWHPercent, with no weight.
        mWebView = new BaseWebView(mContext);
        LayoutParams mWebViewParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.7), (int) (mDevicesWHPercent[1] * 0.509));
        mWebView.setOverScrollMode(BaseWebView.OVER_SCROLL_NEVER);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setTextColor("#AD7145");
        mWebViewParams.setMargins(0, (int) (mDevicesWHPercent[0] * 0.0468), 0, 0);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        //设置默认连接
        mWebView.initDefaultUrl(mUrl);

        mWebView.loadUrl(mUrl);

        addView(mWebView, mWebViewParams);
        return this;
    }

    public QgRuleInnerView setCallback(RuleViewCallback ruleViewCallback) {
        mRuleViewCallback = ruleViewCallback;
        return this;
    }
}
