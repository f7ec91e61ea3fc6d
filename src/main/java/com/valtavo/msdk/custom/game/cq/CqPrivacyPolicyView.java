/*
 * Builds the privacy-policy screen, which has a title bar, a zoomable web view and a bottom row
 * with a decline button and an agree button. The title text and the page address are read from
 * SPUtil under the keys "xp_policy_title" and "xp_policy_url" when init runs. The title bar's left
 * control acts as a back button for the web view. It is shown only while the web view is away from
 * the starting address, and it is hidden again once no history is left. Button taps go to the
 * PrivacyPolicyCallback, and nothing happens if no callback is set.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuWebCurrentUrlCallback;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.PrivacyPolicyCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;

public class CqPrivacyPolicyView extends BaseLinearLayout {

    /**
     * mUrl is the starting page. The current-URL listener compares against it to decide whether
     * the back control is visible.
     */
    private String mTitle, mUrl;
    /**
     * mWebView can come from setWebView; otherwise init creates it.
     */
    private BaseWebView mWebView;
    private PrivacyPolicyCallback mCqPrivacyPolicyCallback;
    private CqTitleView mTitleView;

    public CqPrivacyPolicyView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqPrivacyPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqPrivacyPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {

        // Both values default to an empty string when the keys are missing. The casts assume
        // SPUtil stored Strings under these keys.
        mTitle = (String) SPUtil.getInstance().get("xp_policy_title", "");
        mUrl = (String) SPUtil.getInstance().get("xp_policy_url", "");

        initRootLayout(this);

        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_privacy"));

        // The menu width (0.7) matches the web view width set below, so the title menu lines up
        // with the page.
        mTitleView = (CqTitleView) new CqTitleView(mContext).setShowMenu(true).setIsShowService(false).setWidth((int) (mDevicesWHPercent[0] * 0.48))
                .setMenuWidth((int) (mDevicesWHPercent[0] * 0.7)).setTitle(mTitle).setCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        // The title bar's cancel action is used as web navigation rather than as a
                        // way to close the screen. It only steps back through history.
                        if (mWebView != null) {
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                                // After stepping back, the back control is hidden once no earlier
                                // page remains. For example, going from the start page to page B
                                // and then tapping back returns to the start page, canGoBack()
                                // becomes false, and the control is hidden.
                                if (!mWebView.canGoBack() && mTitleView.getLeftLayout() != null) {
                                    mTitleView.getLeftLayout().setVisibility(GONE);
                                }
                            }
                        }
                    }
                }).build();
        // The control starts hidden because the first page loaded is the start page, which has
        // nothing to go back to.
        mTitleView.getLeftLayout().setVisibility(GONE);
        addView(mTitleView);

        // A web view passed to setWebView is reused only if it was set before init runs. Otherwise
        // a new one is created here.
        if (mWebView == null) {
            mWebView = new BaseWebView(mContext);
        }

        // With a height of 0 and a weight of 1, the web view fills whatever vertical space the
        // title bar and the bottom menu leave. Index 0 of mDevicesWHPercent is used for widths,
        // and index 1 for heights.
        LayoutParams mWebViewParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.7), 0);
        mWebViewParams.weight = 1;
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setBackgroundColor(0);
        mWebView.setTextColor("#ffd5a5");
        mWebView.setLinkTextColor("#e9b344");
        // The side margins of 0.133 plus the width of 0.7 come to 0.966 of the index-0 dimension.
        mWebViewParams.setMargins((int) (mDevicesWHPercent[0] * 0.133), 0, (int) (mDevicesWHPercent[0] * 0.133), 0);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        // initDefaultUrl is called with the same address just before it is loaded.
        mWebView.initDefaultUrl(mUrl);
        mWebView.loadUrl(mUrl);
        // The back control's visibility follows each URL the web view reports. Only an exact
        // string match with mUrl counts as the start page, so a redirect or an added fragment
        // leaves the control visible.
        mWebView.addWebCurrentUrlListener(new XiPuWebCurrentUrlCallback() {
            @Override
            public void onCurrentUrl(String url) {
                if (mTitleView != null) {
                    if (mTitleView.getLeftLayout() != null) {
                        if (url.equals(mUrl)) {
                            mTitleView.getLeftLayout().setVisibility(GONE);
                        } else {
                            mTitleView.getLeftLayout().setVisibility(VISIBLE);
                        }
                    }
                }
            }
        });
        addView(mWebView, mWebViewParams);

        /**************************************************** 底层菜单 ****************************************************/
        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(HORIZONTAL);
        // The bottom menu's height comes from index 1. Its top and bottom margins (0.04 and 0.12)
        // keep it off the web view and off the bottom edge.
        LayoutParams mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.613), (int) (mDevicesWHPercent[1] * 0.14));
        mBottomMenuParams.topMargin = (int) (mDevicesWHPercent[1] * 0.04);
        mBottomMenuParams.bottomMargin = (int) (mDevicesWHPercent[1] * 0.12);
        addView(mBottomMenu, mBottomMenuParams);
        /**************************************************** 不同意 ****************************************************/
        RelativeLayout mCancelLayout = new RelativeLayout(mContext);
        // Declining is passed to the callback together with the tapped view. This view does not
        // close or change anything itself.
        mCancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCqPrivacyPolicyCallback != null) {
                    mCqPrivacyPolicyCallback.onCancel(v);
                }
            }
        });
        mCancelLayout.setGravity(Gravity.CENTER);
        // The decline and agree buttons both have a width of 0 and a weight of 1, so they split
        // the menu width left after the agree button's left margin. With an index-0 value of 1000,
        // the menu is 613 wide, the margin is 92, and each button is about 260 wide.
        LayoutParams mCancelParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mCancelParams.weight = 1;
        mCancelLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_no_agree"));
        XiPuTextView mCancelText = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032)).setStrokeWidth(6).setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_no_agree"))).build();
        mCancelLayout.addView(mCancelText);
        /**************************************************** 同意 ****************************************************/
        RelativeLayout mConfirmLayout = new RelativeLayout(mContext);
        mConfirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCqPrivacyPolicyCallback != null) {
                    mCqPrivacyPolicyCallback.onConfirm(v);
                }
            }
        });
        mConfirmLayout.setGravity(Gravity.CENTER);
        LayoutParams mConfirmParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mConfirmParams.weight = 1;
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.0925);
        mConfirmLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_agree"));
        XiPuTextView mConfirmText = new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032)).setStrokeWidth(6).setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_agree"))).build();
        mConfirmLayout.addView(mConfirmText);
        /**************************************************** 添加到布局 ****************************************************/
        mBottomMenu.addView(mCancelLayout, mCancelParams);
        mBottomMenu.addView(mConfirmLayout, mConfirmParams);
        return this;
    }

    /**
     * The callback can be set before or after init, because the click listeners read the field
     * when a tap happens.
     */
    public CqPrivacyPolicyView setCallback(PrivacyPolicyCallback cqPrivacyPolicyCallback) {
        mCqPrivacyPolicyCallback = cqPrivacyPolicyCallback;
        return this;
    }

    /**
     * This has an effect only if it is called before init, because init keeps a non-null web view
     * and sets up that instance.
     */
    public CqPrivacyPolicyView setWebView(BaseWebView webView) {
        this.mWebView = webView;
        return this;
    }
}
