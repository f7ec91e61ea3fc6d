/*
 * Shows a privacy policy screen whose layout comes from ParamUtil.getSdkUI, with a web view
 * created here and handed to that layout. Agreeing through onConfirm records the choice, activates
 * and starts the SDKs, notifies the registered privacy callback and the SDK handler, optionally
 * opens the splash screen, and closes. Refusing through onCancel finishes every activity tracked
 * by ActivityUtils and ends the process.
 */
package com.valtavo.msdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.custom.game.callback.PrivacyPolicyCallback;
import com.valtavo.msdk.custom.game.cq.CqPrivacyPolicyView;
import com.valtavo.msdk.custom.game.def.PrivacyPolicyView;
import com.valtavo.msdk.custom.game.mr.MrPrivacyView;
import com.valtavo.msdk.custom.game.qg.QgPrivacyView;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.util.ActivityUtils;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class PrivacyPolicyActivity extends XiPuBaseActivity implements PrivacyPolicyCallback {
    private RelativeLayout mRootLayout;
    private BaseWebView mWebView;

    @Override
    public void releaseView() {
        if (mRootLayout != null) {
            mRootLayout.removeAllViews();
        }
        mRootLayout = null;
    }

    @Override
    public void initView() {
        setContentView(getView());
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(this, "style", "xp_dialog_animation"));
    }

    private View getView() {
        mRootLayout = new RelativeLayout(this);
        mWebView = new BaseWebView(this);
        // UI types 2, 3 and 4 choose their own layouts; any other value uses the default
        // PrivacyPolicyView.
        switch (ParamUtil.getSdkUI()) {
            case 2:
                mRootLayout.addView(new CqPrivacyPolicyView(this).setCallback(this).setWebView(mWebView).build());
                break;
            case 3:
                mRootLayout.addView(new MrPrivacyView(this).setCallback(this).setWebView(mWebView).build());
                break;
            case 4:
                mRootLayout.addView(new QgPrivacyView(this).setCallback(this).setWebView(mWebView).build());
                break;
            default:
                mRootLayout.addView(new PrivacyPolicyView(this).setCallback(this).setWebView(mWebView).build());
                break;
        }
        return mRootLayout;
    }


    @Override
    protected void onResume() {
        super.onResume();
        SystemUiUtils.getInstance().hideSystemUi(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initExecute() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfirm(View payload) {
        // Both stored flags are set to false before any SDK start-up runs.
        SPUtil.setIsGetPolicyConfig(this, false);
        SPUtil.setIsShowPolicy(this, false);
        ParamUtil.agreeMediaPrivacy();
        ParamUtil.activateMediaSDK(PrivacyPolicyActivity.this);
        ParamUtil.initThirdSDK(PrivacyPolicyActivity.this);
        if (ParamUtil.getXiPuPrivacyCallback() != null) {
            ParamUtil.getXiPuPrivacyCallback().onAgreePrivacy();
        }
        // Posts an empty message with what 2000 to the SDK handler, after the privacy callback has
        // run.
        XiPuSDK.getInstance().getHandler().sendEmptyMessage(2000);
        if (ParamUtil.isUseSplash()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCancel(View payload) {
        ActivityUtils.getInstance().finishAll();
        // System.exit(0) ends the process once finishAll returns, so nothing after this line runs.
        System.exit(0);
    }
}
