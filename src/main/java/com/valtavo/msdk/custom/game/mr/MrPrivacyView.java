/*
 * Shows a privacy policy page in a web view, with two buttons below it that report disagree or
 * agree to a PrivacyPolicyCallback. The title and page URL are read from SPUtil under
 * xp_policy_title and xp_policy_url when init runs. The title bar's cancel control works as a back
 * button for the web view. It is hidden while the start URL is showing and made visible once the
 * view reports any other URL. A web view passed to setWebView before init is reused instead of a
 * new one being created.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valtavo.msdk.callback.XiPuWebCurrentUrlCallback;
import com.valtavo.msdk.custom.game.BaseColor;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.PrivacyPolicyCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;

public class MrPrivacyView extends BaseLinearLayout {
    private PrivacyPolicyCallback mMrPrivacyPolicyCallback;
    private MrTitleView mMrTitleView;
    private BaseWebView mWebView;
    private String mTitle;
    private String mUrl;
    /**
     * Both button listeners are fields and forward the tapped view. Taps do nothing until
     * setCallback supplies a callback.
     */
    private ButCallback cancelButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mMrPrivacyPolicyCallback != null) {
                mMrPrivacyPolicyCallback.onCancel(v);
            }
        }
    };
    private ButCallback confirmButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mMrPrivacyPolicyCallback != null) {
                mMrPrivacyPolicyCallback.onConfirm(v);
            }
        }
    };

    public MrPrivacyView(Context context) {
        super(context, BaseSize.MR_BH);
    }

    public MrPrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR_BH);
    }

    public MrPrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR_BH);
    }

    @Override
    public LinearLayout init() {
        // Both values fall back to an empty string when the keys were never stored; the cast
        // assumes a String was saved.
        mTitle = (String) SPUtil.getInstance().get("xp_policy_title", "");
        mUrl = (String) SPUtil.getInstance().get("xp_policy_url", "");

        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_bh"));

        (mMrTitleView = (MrTitleView) new MrTitleView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.02467))
                .setTitle(mTitle).setTitleCallback(new TitleCallback() {
                    // Steps back one page only if there is history. If that step empties the
                    // history, the cancel control is hidden at once rather than waiting for the
                    // URL listener. When there is no history the tap does nothing; the title
                    // cancel never closes this view.
                    @Override
                    public void onCancel() {
                        if (mWebView != null) {
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                                if (!mWebView.canGoBack()) {
                                    if (mMrTitleView.getCancelLayout() != null) {
                                        mMrTitleView.getCancelLayout().setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }).build()).getCancelLayout().setVisibility(View.GONE);
        addView(mMrTitleView);

        // Keeps a web view injected through setWebView; only when none was given is a new one
        // created.
        if (mWebView == null) {
            mWebView = new BaseWebView(mContext);
        }
        // A height of 0 with weight 1 makes the web view take whatever vertical space the title
        // and bottom menu leave.
        LinearLayout.LayoutParams mWebViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        mWebViewParams.weight = 1;
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A transparent background lets the layout's own background image show through the page.
        mWebView.setBackgroundColor(0);
        mWebView.setTextColor("#333333");
        mWebView.setLinkTextColor("#e9b344");
        mWebViewParams.setMargins((int) (mDevicesWHPercent[0] * 0.05427), 0, (int) (mDevicesWHPercent[0] * 0.05427), 0);
        // Pinch zoom is allowed, but the on-screen zoom buttons are not shown.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.initDefaultUrl(mUrl);
        mWebView.loadUrl(mUrl);
        mWebView.addWebCurrentUrlListener(new XiPuWebCurrentUrlCallback() {
            @Override
            public void onCurrentUrl(String url) {
                if (mMrTitleView != null && mMrTitleView.getCancelLayout() != null) {
                    // This is an exact string match, so a start page that comes back with any
                    // difference in its URL, such as a redirect, still shows the cancel control.
                    if (url.equals(mUrl)) {
                        mMrTitleView.getCancelLayout().setVisibility(View.GONE);
                    } else {
                        mMrTitleView.getCancelLayout().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        addView(mWebView, mWebViewParams);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        // The row is 0.81414 of the horizontal size. Two buttons of 0.3569 each plus the 0.09375
        // gap add up to 0.80755, so the row holds both with a small slack.
        LinearLayout.LayoutParams mBottomMenuParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.81414),
                (int) (mDevicesWHPercent[1] * 0.0986));
        mBottomMenuParams.topMargin = (int) (mDevicesWHPercent[1] * 0.06036);
        mBottomMenuParams.bottomMargin = (int) (mDevicesWHPercent[1] * 0.1010);
        addView(mBottomMenu, mBottomMenuParams);

        // -1 is MATCH_PARENT for the height. Both buttons have weight 1, so they share the row
        // equally after the confirm button's left margin.
        LinearLayout.LayoutParams mCancelParams = new LinearLayout.LayoutParams(0, -1);
        mCancelParams.weight = 1;
        MrButView mCancelText = new MrButView(mContext);
        mCancelText.setTypeface(BaseTypeface.getMr_W(mContext))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_no_agree")))
                .setTextColor(Color.parseColor("#fff8f0"))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_btn_cancel"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.3569))
                .setHeight((int) (mDevicesWHPercent[1] * 0.0986)).setButCallback(cancelButCallback).build();

        LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams(0, -1);
        mConfirmParams.weight = 1;
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.09375);
        MrButView mConfirmText = new MrButView(mContext);
        mConfirmText.setTypeface(BaseTypeface.getMr_W(mContext))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_agree")))
                .setTextColor(Color.parseColor("#fff8f0"))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_btn_confirm"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.3569))
                .setHeight((int) (mDevicesWHPercent[1] * 0.0986)).setButCallback(confirmButCallback).
                        setStorkColor(BaseColor.MR_S_W2).build();

        mBottomMenu.addView(mCancelText, mCancelParams);
        mBottomMenu.addView(mConfirmText, mConfirmParams);

        return this;
    }

    public MrPrivacyView setCallback(PrivacyPolicyCallback privacyPolicyCallback) {
        mMrPrivacyPolicyCallback = privacyPolicyCallback;
        return this;
    }

    /**
     * Only has an effect if called before init; after that, init has already created and added its
     * own web view.
     */
    public MrPrivacyView setWebView(BaseWebView webView) {
        mWebView = webView;
        return this;
    }

}
