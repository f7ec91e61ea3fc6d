/*
 * Builds a privacy-policy dialog panel: a top strip, a title bar with a back control, a web view
 * showing the policy page, and a row with a decline and an agree button. The policy title and
 * start URL are read from SPUtil when init runs. A web view passed to setWebView before init is
 * reused; otherwise init creates one. The back control is visible only while the web view is away
 * from the start URL. The two buttons report taps through PrivacyPolicyCallback.onCancel and
 * onConfirm.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.callback.XiPuWebCurrentUrlCallback;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.PrivacyPolicyCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;

public class PrivacyPolicyView extends BaseLinearLayout {
    /**
     * Read when a button is tapped, not during init, so it may be set before or after init.
     */
    private PrivacyPolicyCallback mPrivacyPolicyCallback;
    /**
     * Either given by setWebView or created in init; the back control's listener navigates this
     * instance.
     */
    private BaseWebView mWebView;
    private LinearLayout mCenterLayout;
    private TitleView mTitleView;
    /**
     * Filled in init; mUrl is the start page that each reported URL is compared against to decide
     * whether the back control shows.
     */
    private String mTitle,mUrl;
    private TextView mNo,mYes;

    public PrivacyPolicyView(Context context) {
        super(context, BaseSize.XP);
    }

    public PrivacyPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public PrivacyPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    public PrivacyPolicyView setCallback(PrivacyPolicyCallback privacyPolicyCallback){
        this.mPrivacyPolicyCallback = privacyPolicyCallback;
        return this;
    }

    /**
     * Has an effect only if called before init, because init creates its own web view when this
     * field is still null.
     */
    public PrivacyPolicyView setWebView(BaseWebView baseWebView){ this.mWebView = baseWebView;
        return this;
    }

    /**
     * Sizes every piece from mDevicesWHPercent, using index 0 as the width and index 1 as the
     * height.
     */
    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);
        // Both values are read once here, with "" passed as the fallback, so changing the stored
        // values after init does not update this view.
        mTitle =(String)SPUtil.getInstance().get("xp_policy_title","");
        mUrl = (String)SPUtil.getInstance().get("xp_policy_url","");
        mCenterLayout = new LinearLayout(mContext);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mCenterLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_round_bg_white"));
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        // One params object, sized to the full panel and centred in a RelativeLayout parent, is
        // given to the inner layout, to this view and, at the end, to the addView call.
        RelativeLayout.LayoutParams mCenterLayoutParams =
                new RelativeLayout.LayoutParams(mDevicesWHPercent[0],mDevicesWHPercent[1]);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCenterLayout.setLayoutParams(mCenterLayoutParams);
        setLayoutParams(mCenterLayoutParams);
        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_bg_login_top_view"));
        // The strip is 4% of the panel height; a height of 800 gives 32 px.
        LinearLayout.LayoutParams mTopViewParams =
                new LinearLayout.LayoutParams(mDevicesWHPercent[0],(int)(mDevicesWHPercent[1]*0.04));
        mCenterLayout.addView(mTopView,mTopViewParams);
        mTitleView = new TitleView(mContext)
                .setShowCancel(true)
                .setTitle(mTitle)
                .setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1])
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        // Steps back only when the page history allows it; once the first page is
                        // reached again, the back control is hidden.
                        if(mWebView != null && mWebView.canGoBack()){
                            mWebView.goBack();
                            if(!mWebView.canGoBack() && mTitleView.getCancelLayout() != null){
                                mTitleView.getCancelLayout().setVisibility(GONE);
                            }
                        }
                    }
                })
                .build();
        // Starts hidden because the web view opens on the start page.
        if(mTitleView.getCancelLayout() != null){
            mTitleView.getCancelLayout().setVisibility(GONE);
        }
        mCenterLayout.addView(mTitleView);
        View mTitleBottomLine = new View(mContext);
        mTitleBottomLine.setBackgroundColor(Color.parseColor("#EAEAEA"));
        LinearLayout.LayoutParams mTitleBottomLineParams =
                new LinearLayout.LayoutParams(mDevicesWHPercent[0],1);
        // Gap below the divider is 4.4% of the height, 35 px for a height of 800.
        mTitleBottomLineParams.bottomMargin = (int)(mDevicesWHPercent[1]*0.044);
        mCenterLayout.addView(mTitleBottomLine,mTitleBottomLineParams);
        // A width of 1000 gives 826 px for the web view and button row; a height of 800 gives a
        // 116 px button row.
        int editLayoutWidth = (int)(mDevicesWHPercent[0] * 0.826);
        int editLayoutHeight = (int)(mDevicesWHPercent[1]*0.146);
        if(mWebView == null){
            mWebView = new BaseWebView(mContext);
        }
        // A height of 0 with weight 1 makes the web view take whatever vertical space the
        // fixed-size rows leave.
        LinearLayout.LayoutParams mWebViewParams =
                new LinearLayout.LayoutParams(editLayoutWidth,0);
        mWebViewParams.weight = 1;
        mWebView.setOverScrollMode(OVER_SCROLL_NEVER);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.initDefaultUrl(mUrl);
        mWebView.loadUrl(mUrl);
        // Shows the back control on any URL other than mUrl and hides it on mUrl.
        mWebView.addWebCurrentUrlListener(new XiPuWebCurrentUrlCallback() {
            @Override
            public void onCurrentUrl(String url) {
                if(mTitleView != null && mTitleView.getCancelLayout() != null){
                    if(url.equals(mUrl)){
                        mTitleView.getCancelLayout().setVisibility(GONE);
                    }else{
                        mTitleView.getCancelLayout().setVisibility(VISIBLE);
                    }
                }
            }
        });
        mCenterLayout.addView(mWebView,mWebViewParams);
        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mBottomMenuParams =
                new LinearLayout.LayoutParams(editLayoutWidth,editLayoutHeight);
        mBottomMenuParams.topMargin = (int)(mDevicesWHPercent[1]*0.044);
        mBottomMenuParams.bottomMargin = (int)(mDevicesWHPercent[1]*0.084);
        mCenterLayout.addView(mBottomMenu,mBottomMenuParams);
        mNo = new TextView(mContext);
        mNo.setPadding(0,0,0,0);
        mNo.setIncludeFontPadding(false);
        mNo.setGravity(Gravity.CENTER);
        mNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing.
                if(PrivacyPolicyView.this.mPrivacyPolicyCallback != null) {
                    PrivacyPolicyView.this.mPrivacyPolicyCallback.onCancel(v);
                }
            }
        });
        mNo.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_rule_no_agree")));
        mNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (mDevicesWHPercent[0]*0.042));
        mNo.setTextColor(Color.parseColor("#df3435"));
        mNo.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_policy_bg_no"));
        // Both buttons use width 0 and weight 1, so they split the row equally after the agree
        // button's left margin: 826 minus 77 leaves 749 px, about 374 px each.
        LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(0,editLayoutHeight);
        noParams.weight = 1;
        mBottomMenu.addView(mNo,noParams);
        mYes = new TextView(mContext);
        mYes.setPadding(0,0,0,0);
        mYes.setIncludeFontPadding(false);
        mYes.setGravity(Gravity.CENTER);
        mYes.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_rule_agree")));
        mYes.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (mDevicesWHPercent[0]*0.042));
        mYes.setTextColor(Color.parseColor("#FFFFFF"));
        mYes.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_policy_bg_yes"));
        LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(0,editLayoutHeight);
        yesParams.weight = 1;
        // 7.78% of the width; a width of 1000 gives 77 px.
        yesParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.0778);
        mYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PrivacyPolicyView.this.mPrivacyPolicyCallback != null) {
                    PrivacyPolicyView.this.mPrivacyPolicyCallback.onConfirm(v);
                }
            }
        });
        mBottomMenu.addView(mYes,yesParams);
        // The inner layout is the only direct child.
        addView(mCenterLayout,mCenterLayoutParams);
        return this;
    }
}
