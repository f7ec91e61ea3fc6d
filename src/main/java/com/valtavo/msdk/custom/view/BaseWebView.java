/*
 * Hosts SDK web pages in a WebView that sets up its settings and clients once at construction and
 * sends every navigation through one interception method. Links with the custom kwsdk scheme
 * trigger account, menu, forum and window actions, http(s) links ending in .apk and other schemes
 * go out as system intents, and ordinary web pages load in place. File selection happens in two
 * steps: the chrome client stores the page's callback and asks the host listener to launch a
 * chooser, and the host must later pass the result into onActivityResult, which answers and clears
 * that callback. Scroll offsets are remembered so they can be restored after full-screen content
 * closes, and long-pressing an image offers to save it through the system download manager.
 */
package com.valtavo.msdk.custom.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.callback.XiPuWebCallback;
import com.valtavo.msdk.callback.XiPuWebCurrentUrlCallback;
import com.valtavo.msdk.custom.dialog.XiPuDialog;
import com.valtavo.msdk.manager.menu.XiPuMenuManager;
import com.valtavo.msdk.ui.ForumWebActivity;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.log.SOLogUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.io.File;

public class BaseWebView extends WebView {

    private static final String TAG = BaseWebView.class.getName();
    /**
     * Kept for dialogs, toasts, resource lookups and starting activities; the fallback intent path
     * in interceptUrlRule casts it to Activity inside a try block.
     */
    private Context mContext;
    /**
     * CSS color value injected into the body style after each page finishes; null leaves the
     * page's own color.
     */
    private String mTextColor;
    private String mLinkTextColor;
    /**
     * Last nonzero previous horizontal offset, restored after full-screen content is hidden.
     */
    private int mOldX;
    /**
     * Last nonzero previous vertical offset, restored together with mOldX.
     */
    private int mOldY;
    private XiPuWebCallback mXiPuWebCallback;
    private XiPuWebCurrentUrlCallback mXiPuWebCurrentUrlCallback;
    /**
     * Request code handed to the listener with the chooser intent; onActivityResult ignores OK
     * results that carry any other code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 111;
    /**
     * Pending single-Uri callback from the legacy chooser entry point, set to null once it has
     * been answered.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * Pending multi-Uri callback from onShowFileChooser; onActivityResult prefers it when both
     * callbacks are set.
     */
    private ValueCallback<Uri[]> mUploadFileList;
    /**
     * Loaded when an intercepted URL is empty or a refresh_window link arrives.
     */
    private String mDefaultUrl;

    /**
     * All three constructors store the context and run initSettings, so every instance gets the
     * same settings and clients however it is created.
     */
    public BaseWebView(Context context) {
        super(context);
        this.mContext = context;
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initSettings();
    }

    /**
     * Only read in onPageFinished, so a new color takes effect when the next page finishes
     * loading.
     */
    public void setTextColor(String s) {
        mTextColor = s;
    }

    public void setLinkTextColor(String s) {
        mLinkTextColor = s;
    }

    /**
     * Applies WebView settings and installs the WebViewClient and WebChromeClient; it is called
     * from every constructor.
     */
    private void initSettings() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        // With LOAD_NO_CACHE every load goes to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //屏蔽放大按钮
        webSettings.setBuiltInZoomControls(false);
        String ua = webSettings.getUserAgentString();
        // Appends a fixed token to the default user agent, so every request from this view carries
        // it.
        webSettings.setUserAgentString(ua + "; KuaiGames-v1");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        requestFocus();
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        // These file-URL access setters exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads funnel into interceptUrlRule; true means the URL was handled here
                // and the WebView does not load it.
                if (interceptUrlRule(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Newer overload that receives a request object; it is reduced to a string so both
                // paths share the same rules.
                String url = webResourceRequest.getUrl().toString();
                if (interceptUrlRule(webView, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                SOLogUtil.d(TAG, "onReceivedError()" + errorCode + "//" + description + "//" + failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                SOLogUtil.d(TAG, "onReceivedError()");
                // Delegates to the legacy overload so both error paths log in the same format.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                SOLogUtil.d(TAG, "onPageStarted() " + url);
                // A progress dialog is shown on every page start and dismissed in onPageFinished
                // or onReceivedSslError.
                DialogUtil.getInstance().showProgressDialog(mContext, true, 0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                SOLogUtil.d(TAG, " onPageFinished()");
                DialogUtil.getInstance().dismissProgressDialog();
                // The color is spliced into a single-quoted JavaScript literal, so it must be a
                // plain CSS value: "#333333" yields style.color='#333333'.
                if (mTextColor != null) {
                    String BodyJsStr = "javascript:" +
                            "function changeBodyColor(){" +
                            "document.getElementsByTagName('body')[0].style.color='" + mTextColor + "';" +
                            "};" +
                            "changeBodyColor();";
                    // Loading a javascript: URL runs the script in the current page instead of
                    // navigating.
                    loadUrl(BodyJsStr);
                }
                if (mLinkTextColor != null) {
                    // Colors every anchor present when the page finishes; links added later by
                    // scripts keep their own color.
                    String LinkJsStr = "javascript:" +
                            "function changeLinksColor(){" +
                            "var links = document.getElementsByTagName('a');" +
                            "for(var p=0;p<links.length;p++){" +
                            "links[p].style.color='" + mLinkTextColor + "';" +
                            "};" +
                            "};" +
                            "changeLinksColor();";
                    loadUrl(LinkJsStr);
                }
            }

            // 设置响应SSL
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                SOLogUtil.d(TAG, "onReceivedSslError() ");
                DialogUtil.getInstance().dismissProgressDialog();
                // The handler goes to the dialog helper; this override itself neither proceeds nor
                // cancels the load.
                DialogUtil.getInstance().showSSlErrorDialog(mContext, handler);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stores the page's callback for onActivityResult; returning true tells the
                // WebView the answer will come later.
                mUploadFileList = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                if (mXiPuWebCallback != null) {
                    mXiPuWebCallback.onOpenFileChooser(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                }
                return true;
            }

            // Not part of the public WebChromeClient API, hence no @Override; it stores the
            // single-Uri callback and opens the same chooser as onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
                mUploadFile = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                if (mXiPuWebCallback != null) {
                    mXiPuWebCallback.onOpenFileChooser(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The default handling runs first, then the listener receives the full-screen view
                // and its callback to display it.
                super.onShowCustomView(view, callback);
                if (mXiPuWebCallback != null) {
                    mXiPuWebCallback.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                SOLogUtil.d(TAG, "onHideCustomView");
                super.onHideCustomView();
                // Tells the next onScrollChanged to restore the remembered offsets once
                // full-screen content closes.
                isHideCustomView = true;
                if (mXiPuWebCallback != null) {
                    mXiPuWebCallback.onHideCustomView();
                }
            }
        });
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void addWebEventListener(XiPuWebCallback callback) {
        mXiPuWebCallback = callback;
    }

    public void addWebCurrentUrlListener(XiPuWebCurrentUrlCallback callback) {
        mXiPuWebCurrentUrlCallback = callback;
    }

    /**
     * Sets the fallback page used for empty URLs and refresh_window links.
     */
    public void initDefaultUrl(String originalUrl) {
        mDefaultUrl = originalUrl;
    }

    /**
     * Returns true when the URL is consumed here and false to let the WebView load it; every URL
     * is reported to the current-url listener first, including ones handled here.
     */
    private boolean interceptUrlRule(WebView webView, String url) {
        if (mXiPuWebCurrentUrlCallback != null) {
            mXiPuWebCurrentUrlCallback.onCurrentUrl(url);
        }
        // An empty URL reloads the default page instead of navigating anywhere.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl(mDefaultUrl);
            return true;
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String path = uri.getPath();
            String host = uri.getHost();
            String query = uri.getQuery();
            // Scheme and host are compared case-sensitively with exact equals.
            if (scheme.equals("kwsdk")) {
                // switch_account 切换账号
                if (host.equals("switch_account")) {
                    // Logs out through the SDK, then asks the listener to release this view.
                    XiPuSDK.getInstance().logout();
                    if (mXiPuWebCallback != null) {
                        mXiPuWebCallback.onViewRelease();
                    }
                } else if (host.equals("refresh_window")) {
                    // 刷新页面
                    webView.loadUrl(mDefaultUrl);
                } else if (host.equals("close_window_pay_success")
                        || host.equals("close_window_pay_failed")
                        || host.equals("close_window_pay_confirm")
                        || host.equals("close_window_pay_cancel")
                        || host.equals("close_window")) {
                    // All five close hosts end in the same onPayDone call, so the listener cannot
                    // tell which one fired.
                    if (mXiPuWebCallback != null) {
                        mXiPuWebCallback.onPayDone();
                    }
                } else if (host.equals("jump_url")) {
                    String u = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(u)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (host.equals("open_forum")) {
                    String u = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(u)) {
                        // Opens the forum screen with the decoded url extra; an empty or missing
                        // parameter does nothing but is still consumed.
                        Intent intent = new Intent(mContext, ForumWebActivity.class);
                        intent.putExtra("url", u);
                        mContext.startActivity(intent);
                    }
                } else if (host.equals("show_ball")) {
                    XiPuMenuManager.getInstance().showSDKMenu();
                } else if (host.equals("close_ball")) {
                    XiPuMenuManager.getInstance().hideSDKMenu(true);
                } else {
                    // Unknown kwsdk hosts are not consumed, so the WebView tries to load them
                    // itself.
                    return false;
                }
                return true;
            } else if (scheme.equals("http") || scheme.equals("https")) {
                // 处理APK下载
                if (path.endsWith(".apk")) {
                    // 跳转系统浏览器去处理
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                    return true;
                } else {
                    // Any other http or https page loads normally inside this view.
                    return false;
                }
            } else if (url.startsWith("mqqwpa")) {
                try {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    SOToastUtil.showLong(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_ask_qq_install")));
                }
                return true;
            } else {
                try {
                    // Parses the URL as an intent URI, adds BROWSABLE and clears component and
                    // selector, so only activities that accept browsable links can be matched, not
                    // an explicit target named in the URI.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    ((Activity) mContext).startActivityIfNeeded(intent, -1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // Install hints exist only for these two prefixes; other missing handlers are
                    // just logged.
                    if (url.startsWith("alipay")) {
                        SOToastUtil.showLong(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_ask_alipay_install")));
                    } else if (url.startsWith("weixin")) {
                        SOToastUtil.showLong(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_ask_wechat_install")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Non-http schemes are always consumed, even when no activity could be started.
                return true;
            }
        }
    }

    /**
     * The host activity must forward its results here. Only RESULT_OK with the chooser code and
     * RESULT_CANCELED are handled; other result codes leave the pending callback unanswered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                // Nothing is pending, so the result is dropped.
                if (mUploadFile == null && mUploadFileList == null) return;
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                // The multi-Uri callback takes priority when both are set.
                if (mUploadFileList != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                } else if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(result);
                    mUploadFile = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancellation answers null to whichever callback is pending, whatever the request
            // code, checking the single-Uri one first.
            if (mUploadFile != null) {
                mUploadFile.onReceiveValue(null);
                mUploadFile = null;
            } else if (mUploadFileList != null) {
                mUploadFileList.onReceiveValue(null);
                mUploadFileList = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadFileList == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered once and then cleared, so a later result cannot reach it again.
        mUploadFileList.onReceiveValue(results);
        mUploadFileList = null;
    }

    /**
     * Package-private flag set by the chrome client when full-screen content is hidden and
     * consumed by the next scroll event.
     */
    boolean isHideCustomView;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // An old offset of 0 is skipped, so a scroll that starts at the top or left edge does not
        // overwrite the remembered position.
        if (oldl != 0) {
            mOldX = oldl;
        }
        if (oldt != 0) {
            mOldY = oldt;
        }
        // The flag is cleared before posting, so only the first scroll event after full-screen
        // exit schedules the restore, and the restore runs 200 ms later.
        if (isHideCustomView) {
            isHideCustomView = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(mOldX, mOldY);
                }
            }, 200);
        }
    }

    @Override
    protected void onCreateContextMenu(ContextMenu contextMenu) {
        super.onCreateContextMenu(contextMenu);
        // The hit test is taken when the menu opens and captured by the click listener, so the
        // click uses the image that was pressed.
        final WebView.HitTestResult webViewHitTestResult = getHitTestResult();
        // The save item is added only for plain images and linked images.
        if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            //添加长按图片事件
            contextMenu.add(0, 1, 0, mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_pic_save"))).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // When this check returns true, a dialog pointing to the app's permission
                    // settings is shown and no download starts.
                    boolean isPermission = ParamUtil.getPermissionsChecker(mContext).lackStoragePermission();
                    if (isPermission) {
                        new XiPuDialog.Builder(mContext).setTitleContent(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_dialog_tip")))
                                .setContent(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_pic_save_hint"))).setContentGravity(Gravity.CENTER_VERTICAL)
                                .setCancel(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_cancel")))
                                .setConfirm(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_permission_to_setting"))).setXiPuDialogCallback(new XiPuDialogCallback() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void onConfirm(DialogInterface dialogInterface) {
                                XiPuUtil.startAppPermissionsSettings(mContext);
                                dialogInterface.dismiss();
                            }
                        }).build().show();
                        return false;
                    }
                    // For image hit types the extra holds the image URL.
                    String DownloadImageURL = webViewHitTestResult.getExtra();
                    if (URLUtil.isValidUrl(DownloadImageURL)) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(DownloadImageURL));
                        request.allowScanningByMediaScanner();
                        // A millisecond timestamp keeps repeated saves from colliding; the
                        // extension is always .png, whatever the source format.
                        String fileName = "forum_" + System.currentTimeMillis() + ".png";
                        String filePath = Environment.getExternalStoragePublicDirectory("/forum").getAbsolutePath();
                        // The download lands in the public "forum" directory under the generated
                        // name.
                        request.setDestinationInExternalPublicDir("/forum", "/" + fileName);
                        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);
                        // Success is reported as soon as the download is queued, not when it
                        // finishes.
                        SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_success_save")));
                        try {
                            // Gallery registration runs right after queuing; any exception it
                            // throws is caught and logged, so the menu action still completes.
                            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), filePath, fileName, "");
                            File file = new File(filePath, fileName);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            mContext.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A URL that URLUtil rejects only shows a failure toast.
                        SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_failure_save")));
                    }
                    // Returning false lets the menu continue its default handling after this
                    // listener.
                    return false;
                }
            });
        }
    }
}
