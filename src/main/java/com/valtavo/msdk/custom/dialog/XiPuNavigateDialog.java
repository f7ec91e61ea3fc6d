/*
 * Shows a full-screen, left-aligned side panel that hosts a BaseWebView and loads a page from the
 * ball config. onCreate inflates the layout, and initView then finds the views, sizes them, builds
 * the URL in initUrl and loads it in initWebView. initListener and initWindows run after that. The
 * URL is the configured address plus common parameters, app id and access token; if no address is
 * configured, a bundled error page is used. Tapping the area outside the web view, finishing a
 * payment or the page releasing its view all dismiss the dialog. On dismiss, the host activity's
 * system bars are hidden again.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.valtavo.msdk.callback.XiPuWebCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;

public class XiPuNavigateDialog extends Dialog {
    private final static String TAG = XiPuNavigateDialog.class.getName();
    private Context mContext;
    private LinearLayout mOutInside;
    private LinearLayout mOutInsideView;
    private BaseWebView mWebView;
    /**
     * Built by initUrl and passed to the web view both as its default URL and as the first page
     * loaded.
     */
    private String mDefaultUrl;

    public XiPuNavigateDialog(Context context) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set first so that initView can find its views. initView must also run
        // before initListener, because it assigns mOutInside.
        setContentView(XiPuUtil.selectFindRes(mContext, "layout", "xp_layout_dialog_navigate"));
        initView();
        initListener();
        initWindows();

    }

    private void initWebView() {
        // 添加 web 回调
        mWebView.addWebEventListener(new XiPuWebCallback() {
            @Override
            public void onPayDone() {
                payDone();
            }

            @Override
            public void onViewRelease() {
                dismiss();
            }

            @Override
            public void onOpenFileChooser(Intent i, int requestCode) {
                //文件选择
                XiPuUtil.mActivity.startActivityForResult(i, requestCode);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                //全屏播放视频回调
            }

            @Override
            public void onHideCustomView() {
                //全屏播放视频隐藏
            }
        });
        // 加载 前端数据 (日志中不输出带 accesstoken 的参数)
        SOLogUtil.d(TAG, "mUrl: " + mDefaultUrl.split("\\?")[0]);
        mWebView.initDefaultUrl(mDefaultUrl);
        mWebView.loadUrl(mDefaultUrl);
    }

    private void initUrl() {
        ConfigModel configModel = ParamUtil.getConfigModel();
        if (configModel == null
                || configModel.getBall_config() == null
                || TextUtils.isEmpty(configModel.getBall_config().getOpen_Url())) {
            mDefaultUrl = "file:///android_asset/xp_error.html";
        } else {
            mDefaultUrl = configModel.getBall_config().getOpen_Url();
            // The three keys are put after putAll, so they replace any app_id, accesstoken or
            // enable_close_ball entry from the common parameters.
            HashMap<String, String> hashParams = new HashMap<>();
            hashParams.putAll(ParamUtil.getCommonParams(mContext));
            hashParams.put("app_id", ParamUtil.getAppID());
            hashParams.put("accesstoken", ParamUtil.getAccessToken());
            hashParams.put("enable_close_ball", "1");
            if (!TextUtils.isEmpty(mDefaultUrl)) {
                SORequestParams requestParams = new SORequestParams(mDefaultUrl, hashParams);
                mDefaultUrl += mDefaultUrl.contains("?") ? "&" : "?";
                mDefaultUrl += requestParams.getParamsStr();
            } else {
                mDefaultUrl = "file:///android_asset/xp_error.html";
            }
        }
    }

    /**
     * Does nothing before onCreate has found the web view. Otherwise it rebuilds the URL, so the
     * page reloads with the current config and access token.
     */
    public void loadDefaultUrl() {
        if (mWebView != null) {
            initUrl();
            mWebView.loadUrl(mDefaultUrl);
        }
    }

    private void initWindows() {
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mContext, "style", "xp_navigate_animation"));
        //窗口变为全屏
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        //对齐 方式
        getWindow().setGravity(Gravity.LEFT);
        //设置周围背景色
        getWindow().setDimAmount(0F);
    }

    private void initListener() {
        //点击窗口外部 区域消失 (点击  主要区域以为的区域)
        mOutInside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOutInside is the area beside the web view, so a tap there closes the panel.
                dismiss();
            }
        });
        //隐藏状态栏
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The activity's system bars are hidden again after the dialog closes.
                SystemUiUtils.getInstance().hideSystemUi(XiPuUtil.mActivity);
            }
        });
    }

    private void initView() {
        //点击事件范围
        mOutInside = findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_navigate_outinside"));
        //可视界面
        mOutInsideView = findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_navigate_out_inside_view"));
        //显示网络
        mWebView = findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_navigate_webview"));

        //设置可视界面 大小
        int mScreenHeight = SODensityUtil.getScreenHeight(mContext);
        int mScreenWidth = SODensityUtil.getScreenWidth(mContext);
        int width = 0;
        // The handle is sized from one fifth of the shorter screen side: a 1080x1920 screen gives
        // width 216, so the view is 54 wide and 216 tall, drawn at 80% opacity.
        if (mScreenHeight > mScreenWidth) {
            width = mScreenWidth / 5;
        } else {
            width = mScreenHeight / 5;
        }

        LinearLayout.LayoutParams outInsideViewParams = new LinearLayout.LayoutParams(width / 4, width);
        mOutInsideView.setLayoutParams(outInsideViewParams);
        mOutInsideView.setAlpha(0.8F);

        ConfigModel configModel = ParamUtil.getConfigModel();
        // The web view gets weight scale and the outside area gets 1 - scale. For example, 0.7
        // gives 0.7 and 0.3. Without a config or ball config the layout's own params stay.
        if (configModel != null && configModel.getBall_config() != null) {
            LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            webLayoutParams.weight = configModel.getBall_config().getWebview_scale();
            mWebView.setLayoutParams(webLayoutParams);

            LinearLayout.LayoutParams mOutInsideParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            mOutInsideParams.weight = 1F - configModel.getBall_config().getWebview_scale();
            mOutInside.setLayoutParams(mOutInsideParams);
        }
        // initUrl must run before initWebView, which logs and loads mDefaultUrl.
        initUrl();
        initWebView();
    }

    private void payDone() {
        // Finishing a payment inside the page just closes the panel.
        dismiss();
    }


    @Override
    public void show() {
        try {
            //为窗口添加 沉浸式状态栏
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null until onCreate has run initView.
     */
    public BaseWebView getWebView() {
        return mWebView;
    }
}
