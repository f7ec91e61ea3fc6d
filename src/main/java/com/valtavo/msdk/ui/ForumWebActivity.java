/*
 * Shows a web page full screen in a web view, with a floating share and close menu and an overlay
 * frame for video that the page asks to show full screen. initExecute builds the layout and reads
 * the launch extras. initView then picks the URL, which is the "url" extra or the configured
 * community URL, and adds the common, token and app id parameters when its host matches the
 * community host. It then loads that URL or hands an apk link to the system. The web callback and
 * onBackPressed share mFullFrameLayout and mCustomViewCallback to enter and leave the overlay,
 * while releaseView destroys the web view and nulls it, which later handlers check for.
 */
package com.valtavo.msdk.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuWebCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;

public class ForumWebActivity extends XiPuBaseActivity {
    private static final String TAG = ForumWebActivity.class.getName();

    private RelativeLayout mRootView;
    private BaseWebView mXpWv_browser;

    private String mUrl;
    private FrameLayout mFullFrameLayout;
    private Bundle mBundle;
    /**
     * Callback passed in when the page enters full screen, kept until a back press reports the
     * view hidden and then cleared.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    public void initExecute() {
        setContentView(initLayout());
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        // initView reads this bundle and the web view built in initLayout, so it has to run after
        // this method.
        mBundle = getIntent().getExtras();
    }

    private View initLayout() {
        mRootView = new RelativeLayout(this);
        mXpWv_browser = new BaseWebView(this);

        // Exposes JsInterface to page scripts as the global object "xpForum", so page calls to its
        // share method run here.
        mXpWv_browser.addJavascriptInterface(new JsInterface(), "xpForum");

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mXpWv_browser.addWebEventListener(new XiPuWebCallback() {
            @Override
            public void onPayDone() {

            }

            @Override
            public void onViewRelease() {
                // A view release from the web view closes the whole activity, not just the page.
                finish();
            }

            @Override
            public void onOpenFileChooser(Intent intent, int requestCode) {
                // File chooser results come back through onActivityResult, which forwards them to
                // the web view with the same request code.
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Lets the sensor rotate the screen while the full-screen view shows;
                // onHideCustomView and onBackPressed lock portrait again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mCustomViewCallback = callback;

                // Drops any earlier custom view so the overlay holds only one child.
                mFullFrameLayout.removeAllViews();
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewParams.gravity = Gravity.CENTER;
                mFullFrameLayout.addView(view, viewParams);
                mFullFrameLayout.setVisibility(View.VISIBLE);

                // Passing true sets FLAG_FULLSCREEN on the window while the overlay is shown;
                // false clears it again on hide.
                setStatusBarVisibility(true);
            }

            @Override
            public void onHideCustomView() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                mFullFrameLayout.setVisibility(View.GONE);
                mFullFrameLayout.removeAllViews();
                setStatusBarVisibility(false);
            }
        });
        registerForContextMenu(mXpWv_browser);
        mRootView.addView(mXpWv_browser, webViewParams);

        LinearLayout mRightMenu = new LinearLayout(this);
        // Clickable so taps on the menu background are consumed and do not reach the web view
        // beneath it.
        mRightMenu.setClickable(true);
        mRightMenu.setBackgroundResource(XiPuUtil.selectFindRes(this, "drawable", "xp_bg_forum_menu"));
        mRightMenu.setOrientation(LinearLayout.HORIZONTAL);
        mRightMenu.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams mRightMenuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRightMenuParams.topMargin = SODensityUtil.fromPxWidth(this, 10);
        mRightMenuParams.rightMargin = SODensityUtil.fromPxWidth(this, 20);
        mRightMenuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRootView.addView(mRightMenu, mRightMenuParams);

        // left and top set the padding of both icons and the vertical margins of the divider, so
        // the three children line up.
        int left = SODensityUtil.fromPxWidth(this, 20);
        int top = SODensityUtil.fromPxWidth(this, 12);
        ImageView mShare = new ImageView(this);
        mShare.setImageResource(XiPuUtil.selectFindRes(this, "mipmap", "xp_icon_forum_share"));
        mShare.setPadding(left, top, left, top);
        LinearLayout.LayoutParams mShareParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mXpWv_browser != null){
                    // Runs the page's script with no result callback; the null check skips it once
                    // releaseView has run.
                    mXpWv_browser.evaluateJavascript("xpForum.feedback()",null);
                }
            }
        });
        mRightMenu.addView(mShare, mShareParams);

        View mView = new View(this);
        mView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // A divider 2 pixels wide between the share and close icons, inset top and bottom by the
        // icons' vertical padding.
        LinearLayout.LayoutParams mViewParams = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
        mViewParams.topMargin = top;
        mViewParams.bottomMargin = top;
        mRightMenu.addView(mView, mViewParams);

        ImageView mClose = new ImageView(this);
        mClose.setImageResource(XiPuUtil.selectFindRes(this, "mipmap", "xp_icon_forum_close"));
        mClose.setPadding(left, top, left, top);
        LinearLayout.LayoutParams mCloseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRightMenu.addView(mClose, mCloseParams);


        // Added last so it stacks above the web view and the menu; it stays GONE until a page asks
        // for full screen, and being clickable keeps touches from passing through to the web view.
        mFullFrameLayout = new FrameLayout(this);
        mFullFrameLayout.setClickable(true);
        mFullFrameLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams fullFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRootView.addView(mFullFrameLayout, fullFrameParams);
        return mRootView;
    }



    /**
     * Compares hosts only, ignoring letter case, scheme, path and query; empty input or a URL that
     * parses without a host gives false.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    private void setStatusBarVisibility(boolean isVisible) {
        // setFlags masks with FLAG_FULLSCREEN, so only that bit changes: true sets it, false
        // clears it, and other window flags stay as they are.
        int flag = isVisible ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        // Without a config model the community URL is null, so only a "url" extra can open a page
        // and no parameters are ever added.
        String communityUrl = ParamUtil.getConfigModel() != null ? ParamUtil.getConfigModel().getCommunity_url() : null;
        if (mBundle != null && !TextUtils.isEmpty(mBundle.getString("url"))) {
            this.mUrl = mBundle.getString("url");
        } else {
            this.mUrl = communityUrl;
        }
        // With neither an extra nor a configured URL there is nothing to load, so the activity
        // closes before touching the web view.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        if (isSameHost(mUrl, communityUrl)) {
            HashMap<String, String> urlParams = ParamUtil.getCommonParams(this);
            urlParams.put("accesstoken", ParamUtil.getAccessToken());
            urlParams.put("app_id", ParamUtil.getAppID());

            SORequestParams params = new SORequestParams(mUrl, urlParams);

            // Joins with '&' when a query already exists and with '?' otherwise, for example /home
            // becomes /home?<params> while /home?tab=1 becomes /home?tab=1&<params>.
            mUrl += (mUrl.contains("?") ? "&" : "?") + params.getParamsStr();
        }
        // log without the query, which may carry the access token
        SOLogUtil.d(TAG, "mUrl: " + mUrl.split("\\?")[0]);
        Uri uri = Uri.parse(mUrl);
        String urlPath = uri.getPath();
        // A path ending in "apk" goes to the system as an ACTION_VIEW intent instead of the web
        // view, and the activity closes without loading it.
        if (urlPath.endsWith("apk")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
            finish();
            return;
        }
        mXpWv_browser.initDefaultUrl(this.mUrl);
        mXpWv_browser.loadUrl(mUrl);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves the full-screen overlay, then steps back through web history, and only
        // then closes the activity.
        if (this.mFullFrameLayout.getVisibility() == View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFullFrameLayout.setVisibility(View.GONE);
            mFullFrameLayout.removeAllViews();
            setStatusBarVisibility(false);
            if (mCustomViewCallback != null) {
                // The field is cleared before onCustomViewHidden is called, so the same callback
                // is never invoked twice.
                WebChromeClient.CustomViewCallback callback = mCustomViewCallback;
                mCustomViewCallback = null;
                callback.onCustomViewHidden();
            }
        } else if (this.mXpWv_browser != null && this.mXpWv_browser.canGoBack()) {
            this.mXpWv_browser.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog held by DialogUtil when this screen leaves the foreground.
        DialogUtil.getInstance().dismissProgressDialog();
    }

    @Override
    public void releaseView() {
        if (this.mXpWv_browser != null) {
            this.mXpWv_browser.clearHistory();
            this.mXpWv_browser.removeAllViews();
            ((ViewGroup) this.mXpWv_browser.getParent()).removeView(this.mXpWv_browser);
            // The web view is detached from its parent before destroy, and nulling the field makes
            // the share click, back press and activity result handlers skip it afterwards.
            this.mXpWv_browser.destroy();
            this.mXpWv_browser = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.mXpWv_browser != null) {
            // Hands results of the file chooser intents started from onOpenFileChooser back to the
            // web view.
            this.mXpWv_browser.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class JsInterface {
        @JavascriptInterface
        public void share(String data) {
            SOLogUtil.d(TAG, "share " + data);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, data);
            shareIntent = Intent.createChooser(shareIntent, "");
            startActivity(shareIntent);
        }
    }

}
