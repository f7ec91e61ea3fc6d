/*
 * Shows the stored privacy policy page in a web view with disagree and agree buttons beneath it.
 * Title and URL are read from SPUtil at the start of init, so they must be stored before init
 * runs. The title bar's back control is hidden while the web view shows the policy URL and shown
 * once it navigates elsewhere. The URL listener toggles the control on each page change, and the
 * back handler steps the web view back and hides the control when no history remains. Both buttons
 * forward to the PrivacyPolicyCallback set through setCallback.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtavo.msdk.callback.XiPuWebCurrentUrlCallback;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.PrivacyPolicyCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.game.mr.MrButView;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;

public class QgPrivacyView extends BaseLinearLayout {
    //回调
    private PrivacyPolicyCallback mQgPrivacyPolicyCallback;
    //标题
    private QgTitleView mQgTitleView;
    //隐私政策连接
    private String mUrl;
    //标题
    private String mTitle;

    //webview
    private BaseWebView mWebView;

    public QgPrivacyView(Context context) {
        super(context, BaseSize.QG_BH);
    }

    public QgPrivacyView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG_BH);
    }

    public QgPrivacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG_BH);
    }

    @Override
    public LinearLayout init() {
        // Both values fall back to an empty string when nothing is stored under these keys.
        mTitle = (String) SPUtil.getInstance().get("xp_policy_title", "");
        mUrl = (String) SPUtil.getInstance().get("xp_policy_url", "");
        //初始化基础布局
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_bh"));

        //标题
        mQgTitleView = (QgTitleView) new QgTitleView(mContext)
                .setTitle(mTitle)
                .setHeight((int) (mDevicesWHPercent[1] * 0.0688))
                .setShowService(false)
                .setTitleCallback(new TitleCallback() {
                    // Acts as the web view's back button rather than closing the view. It does
                    // nothing when there is no history. After going back it hides itself once the
                    // start of history is reached.
                    @Override
                    public void onCancel() {
                        //webview回退 更换显示状态
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                            if (!mWebView.canGoBack() && mQgTitleView.getCancelLayout() != null)
                                mQgTitleView.getCancelLayout().setVisibility(View.GONE);
                        }
                    }
                }).build();

        // Hidden at first because the first page loaded is the policy URL itself. The URL listener
        // shows it later.
        mQgTitleView.getCancelLayout().setVisibility(View.GONE);
        addView(mQgTitleView);


        // A web view passed in through setWebView before init is reused. Otherwise a new one is
        // created here.
        if (mWebView == null)
            mWebView = new BaseWebView(mContext);
        // Width is a fraction of mDevicesWHPercent[0]. A height of 0 with weight 1 lets the web
        // view fill the vertical space left between the title and the bottom row.
        LayoutParams mWebViewParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.7), 0);
        mWebViewParams.weight = 1;
        mWebView.setOverScrollMode(BaseWebView.OVER_SCROLL_NEVER);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setTextColor("#AD7145");
        mWebView.setLinkTextColor("#e9b344");
        mWebViewParams.setMargins(0, (int) (mDevicesWHPercent[1] * 0.0468), 0, (int) (mDevicesWHPercent[1] * 0.0468));
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        //设置默认连接
        mWebView.initDefaultUrl(mUrl);

        mWebView.loadUrl(mUrl);
        //监听webview 处理回退按钮显示和隐藏
        mWebView.addWebCurrentUrlListener(new XiPuWebCurrentUrlCallback() {
            @Override
            public void onCurrentUrl(String currentUrl) {
                if (mQgTitleView != null && mQgTitleView.getCancelLayout() != null) {
                    // Compared against the policy URL read at the start of init. Any other page,
                    // such as one reached through a link, makes the back control visible.
                    if (currentUrl.equals(mUrl)) {
                        mQgTitleView.getCancelLayout().setVisibility(View.GONE);
                    } else {
                        mQgTitleView.getCancelLayout().setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        addView(mWebView, mWebViewParams);

        //底部按钮
        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(HORIZONTAL);
        // A fixed-size row with a bottom margin of mDevicesWHPercent[1] × 0.179 holds the two
        // buttons.
        LayoutParams mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.68), (int) (mDevicesWHPercent[1] * 0.107));
        mBottomMenuParams.bottomMargin = (int) (mDevicesWHPercent[1] * 0.179);
        addView(mBottomMenu, mBottomMenuParams);


        // Both buttons use width 0 with weight 1, so they split the row evenly. The confirm
        // button's left margin comes out of its own share and forms the gap between them.
        LayoutParams mCancelParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mCancelParams.weight = 1;
        MrButView mCancelText = new MrButView(mContext);
        mCancelText.setTypeface(BaseTypeface.getMr_W(mContext))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_no_agree")))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_no_agree"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.334))
                .setHeight((int) (mDevicesWHPercent[1] * 0.107))
                .setIsOpenStroke(false)
                .setButCallback(cancelButCallback).build();

        LayoutParams mConfirmParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mConfirmParams.weight = 1;
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.0277);
        MrButView mConfirmText = new MrButView(mContext);
        mConfirmText.setTypeface(BaseTypeface.getMr_W(mContext))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_agree")))
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_agree"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.334))
                .setHeight((int) (mDevicesWHPercent[1] * 0.107))
                .setIsOpenStroke(false)
                .setButCallback(confirmButCallback).build();

        mBottomMenu.addView(mCancelText, mCancelParams);
        mBottomMenu.addView(mConfirmText, mConfirmParams);

        return this;
    }

    /**
     * Must be called before init to take effect, because init creates a web view only when this
     * field is still null.
     */
    public QgPrivacyView setWebView(BaseWebView webView) {
        mWebView = webView;
        return this;
    }

    //取消按钮回调
    private ButCallback cancelButCallback = new ButCallback() {
        @Override
        public void onClick(View view) {
            // Disagree and agree clicks are both dropped when no callback has been set.
            if (mQgPrivacyPolicyCallback != null)
                mQgPrivacyPolicyCallback.onCancel(view);
        }
    };
    //确定按钮回调
    private ButCallback confirmButCallback = new ButCallback() {
        @Override
        public void onClick(View view) {
            if (mQgPrivacyPolicyCallback != null)
                mQgPrivacyPolicyCallback.onConfirm(view);
        }
    };


    public QgPrivacyView setCallback(PrivacyPolicyCallback privacyPolicyCallback) {
        mQgPrivacyPolicyCallback = privacyPolicyCallback;
        return this;
    }
}
