/*
 * Shows a web page in an embedded web view, building its URL and orientation from the launching
 * intent, and handles payment and mini-game-task flows around it. initView relies on the URL set
 * in initData, and initListener needs the web view created in initView. Events from the page come
 * back through a callback: a finished payment queries the order and closes the page, and a file
 * chooser result is passed back to the view. In mini-game mode a countdown badge and close button
 * are overlaid, and a timer feeds remaining seconds to the UI. Closing through the close button,
 * the dialog or onDestroy stops that timer.
 */
package com.valtavo.msdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuWebCallback;
import com.valtavo.msdk.custom.dialog.XiPuMiniGameDialog;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.listener.KeyBoardListener;
import com.valtavo.msdk.manager.menu.XiPuMenuManager;
import com.valtavo.msdk.manager.thread.XiPuThreadManager;
import com.valtavo.msdk.manager.thread.game.p.GameCloseP;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;

public class BrowserActivity extends XiPuBaseActivity {

    private static final String TAG = BrowserActivity.class.getName();

    /**
     * 加载的网页链接
     */
    private String mUrl;
    /**
     * 是否允许通过返回键关闭当前页面
     */
    private boolean mIsCloseView = true;
    /**
     * 支付订单号
     */
    private String mOutTradeNO;
    /**
     * Holds "landscape" for sensor landscape; any other non-empty value gives sensor portrait, and
     * an empty value leaves the choice to XiPuUtil.
     */
    private String mOrientation;
    private BaseWebView mXpWv_browser;
    /**
     * Parameters passed by the caller; when present they are used instead of the common parameters
     * built in initData.
     */
    private HashMap<String, String> mParamsMap;
    private KeyBoardListener mKeyBoardListener;
    /**
     * mIsQueryOrderAndFinish starts false and limits onBackPressed to one order query.
     * mIsMiniGameTask turns on the countdown overlay and the timer stop in onDestroy.
     */
    private boolean mIsQueryOrderAndFinish, mIsMiniGameTask = false;
    /**
     * Created only in mini-game mode and null otherwise, which is why the timer callback checks
     * it.
     */
    private TextView mMiniGameCountdown;

    @Override
    public void initExecute() {
        SystemUiUtils.getInstance().hideSystemUi(this);
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        mUrl = extras.getString("url");
        mOutTradeNO = extras.getString("out_trade_no");
        // Defaults to true when the extra is absent, so the back key closes the page unless the
        // caller passes false.
        mIsCloseView = extras.getBoolean("is_close_view", true);
        mOrientation = extras.getString("orientation");
        mIsMiniGameTask = extras.getBoolean("mini_game_task");

        if (!TextUtils.isEmpty(mOrientation)) {
            if (mOrientation.equals("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            XiPuUtil.setRequestedOrientation(this);
        }

        // The caller must put a HashMap of strings under "paramsMap"; the cast is unchecked.
        mParamsMap = (HashMap<String, String>) intent.getSerializableExtra("paramsMap");

        if (mParamsMap != null) {
            // The trade number overwrites any value the caller put under the same key, even when
            // it is null.
            mParamsMap.put("out_trade_no", mOutTradeNO);
            SORequestParams sdkRequestParams = new SORequestParams(mUrl, mParamsMap);
            // Adds "?" when the URL has no query yet and "&" otherwise, so "page" becomes "page?"
            // and "page?a=1" becomes "page?a=1&", each followed by the parameter string.
            mUrl += (!mUrl.contains("?") ? "?" : "&") + sdkRequestParams.getParamsStr();
        } else {
            HashMap<String, String> commonParams = new HashMap<>();
            commonParams.putAll(ParamUtil.getCommonParams(getApplicationContext()));
            // These puts come after putAll, so they override any common parameter with the same
            // key.
            commonParams.put("app_id", ParamUtil.getAppID());
            commonParams.put("accesstoken", ParamUtil.getAccessToken());
            commonParams.put("enable_close_ball", "1");

            if (!TextUtils.isEmpty(mUrl)) {
                SORequestParams sdkBaseParams = new SORequestParams(mUrl, commonParams);
                mUrl += (!mUrl.contains("?") ? "?" : "&") + sdkBaseParams.getParamsStr();
            } else {
                // An empty URL falls back to a bundled error page asset, but only in this branch,
                // not when paramsMap was given.
                mUrl = "file:///android_asset/xp_error.html";
            }
        }
    }

    @Override
    public void initView() {
        setContentView(XiPuUtil.selectFindRes(this, "layout", "xp_activity_browser"));

        mXpWv_browser = findViewById(XiPuUtil.selectFindRes(this, "id", "xp_wv_browser"));
        // Routes page events back to this activity: a finished payment goes to payDone, a release
        // closes the page, and file chooser requests start an activity whose result returns
        // through onActivityResult.
        mXpWv_browser.addWebEventListener(new XiPuWebCallback() {
            @Override
            public void onPayDone() {
                payDone();
            }

            @Override
            public void onViewRelease() {
                finish();
            }

            @Override
            public void onOpenFileChooser(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {}

            @Override
            public void onHideCustomView() {}
        });
        registerForContextMenu(mXpWv_browser);

        Uri uri = Uri.parse(mUrl);
        // A URL whose path ends in "apk" is handed to a VIEW intent for the system to open, and
        // the page closes at once; any other URL is loaded in the web view.
        if (uri.getPath().endsWith("apk")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            startActivity(intent);
            finish();
        } else {
            mXpWv_browser.initDefaultUrl(mUrl);
            mXpWv_browser.loadUrl(mUrl);
        }

        if (mIsMiniGameTask) {
            // Mini-game mode sets a plain WebChromeClient after loading starts.
            mXpWv_browser.setWebChromeClient(new WebChromeClient());

            initMiniGameCountdownView();
            // Hides the floating game view and stops the thread that shows it before starting the
            // countdown. The countdown callbacks use runOnUiThread because they update views.
            XiPuMenuManager.getInstance().hideGameView();
            XiPuThreadManager.getInstance().stopShowGameViewThread();
            XiPuThreadManager.getInstance().runCloseGameViewThread(new GameCloseP() {
                @Override
                public void onTimeUpdate(final int secondTime) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mMiniGameCountdown != null) {
                                SpannableStringBuilder miniGameCountdownBuilder = new SpannableStringBuilder(
                                        getString(XiPuUtil.selectFindRes(BrowserActivity.this,
                                                "string", "xp_mini_game_countdown_hint")) + secondTime + getString(XiPuUtil.selectFindRes(BrowserActivity.this, "string", "xp_time_second")));
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ec3131"));
                                // The red span runs from character 4 to just before the last
                                // character. For example, a 4-character hint, 30 seconds and a
                                // 1-character unit give 7 characters, with characters 4 and 5
                                // ("30") in red.
                                miniGameCountdownBuilder.setSpan(foregroundColorSpan, 4, miniGameCountdownBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                mMiniGameCountdown.setText(miniGameCountdownBuilder);
                            }
                        }
                    });
                }

                @Override
                public void onCloseGameView() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the time runs out, a dialog appears. Confirming hides the game
                            // view, stops both threads and closes the page; onCancel does nothing
                            // here.
                            new XiPuMiniGameDialog(BrowserActivity.this, new XiPuDialogCallback() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    XiPuMenuManager.getInstance().hideGameView();
                                    XiPuThreadManager.getInstance().stopShowGameViewThread();
                                    XiPuThreadManager.getInstance().stopCloseGameViewThread();

                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onCancel(DialogInterface dialog) {}
                            }).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog shown through DialogUtil whenever the page pauses.
        DialogUtil.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread however the mini-game page ends, including by the back key or
        // a finished payment.
        if (mIsMiniGameTask) {
            XiPuThreadManager.getInstance().stopCloseGameViewThread();
        }
        super.onDestroy();
    }

    @Override
    public void initListener() {
        // Both keyboard callbacks are empty; init() starts the listener, and releaseView later
        // frees it.
        mKeyBoardListener = KeyBoardListener.getInstance(this, mXpWv_browser, new KeyBoardListener.OnChangeHeightListener() {
            @Override
            public void onShow(int keyboardHeight) {}

            @Override
            public void onHidden() {}
        });
        mKeyBoardListener.init();
    }

    private void payDone() {
        // Queries the order only when a trade number was passed in, and closes the page in either
        // case.
        if (!TextUtils.isEmpty(mOutTradeNO)) {
            NetworkUtil.getInstance().queryPayOrder(mOutTradeNO);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mXpWv_browser != null) {
            // Passes activity results, such as a chosen file, back to the web view that asked for
            // them.
            mXpWv_browser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        SOLogUtil.d(TAG, "onBackPressed()");
        // With a trade number, the first back press queries the order and closes the page even if
        // mIsCloseView is false, and the flag stops a second query. Otherwise back closes the page
        // only when mIsCloseView is true and is ignored when it is false.
        if (!TextUtils.isEmpty(mOutTradeNO) && !mIsQueryOrderAndFinish) {
            mIsQueryOrderAndFinish = true;
            NetworkUtil.getInstance().queryPayOrder(mOutTradeNO);
            super.onBackPressed();
        } else {
            if (mIsCloseView) {
                super.onBackPressed();
            }
        }
    }

    private void initMiniGameCountdownView() {
        // Expects the web view's parent in the layout to be a RelativeLayout; the badge row is
        // pinned to its top-right corner.
        RelativeLayout rootView = (RelativeLayout) mXpWv_browser.getParent();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = SODensityUtil.fromPxWidth(this, 24);
        layoutParams.rightMargin = SODensityUtil.fromPxWidth(this, 10);

        LinearLayout timeLayout = new LinearLayout(this);
        timeLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeLayout.setGravity(Gravity.CENTER_VERTICAL);
        rootView.addView(timeLayout, layoutParams);

        mMiniGameCountdown = new TextView(this);
        mMiniGameCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(this, 26));
        mMiniGameCountdown.setLetterSpacing(0.05f);
        mMiniGameCountdown.setGravity(Gravity.CENTER);
        mMiniGameCountdown.setTextColor(Color.parseColor("#333333"));
        mMiniGameCountdown.setBackgroundResource(XiPuUtil.selectFindRes(this, "drawable", "xp_bg_mini_game_time"));
        int timePadding = SODensityUtil.fromPxWidth(this, 20);
        mMiniGameCountdown.setPadding(timePadding, 0, timePadding, 0);
        LinearLayout.LayoutParams mCountdownParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                SODensityUtil.fromPxWidth(this, 50));
        mCountdownParams.rightMargin = SODensityUtil.fromPxWidth(this, 12);
        timeLayout.addView(mMiniGameCountdown, mCountdownParams);

        ImageView mMiniGameClose = new ImageView(this);
        mMiniGameClose.setImageResource(XiPuUtil.selectFindRes(this, "mipmap", "xp_icon_mini_game_close"));
        LinearLayout.LayoutParams mMiniGameCloseParams = new LinearLayout.LayoutParams(
                SODensityUtil.fromPxWidth(this, 50),
                SODensityUtil.fromPxWidth(this, 50));
        timeLayout.addView(mMiniGameClose, mMiniGameCloseParams);
        // The close button does the same as confirming the time-out dialog: it hides the game
        // view, stops both threads and closes the page.
        mMiniGameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiPuMenuManager.getInstance().hideGameView();
                XiPuThreadManager.getInstance().stopShowGameViewThread();
                XiPuThreadManager.getInstance().stopCloseGameViewThread();
                finish();
            }
        });
    }

    @Override
    public void releaseView() {
        if (mXpWv_browser != null) {
            // Clears history and children, detaches the view from its parent, then destroys it.
            // Setting the fields to null makes a repeated call skip both blocks.
            mXpWv_browser.clearHistory();
            mXpWv_browser.removeAllViews();
            ((ViewGroup) mXpWv_browser.getParent()).removeView(mXpWv_browser);
            mXpWv_browser.destroy();
            mXpWv_browser = null;
        }
        if (mKeyBoardListener != null) {
            mKeyBoardListener.releaseContext();
            mKeyBoardListener = null;
        }
    }
}
