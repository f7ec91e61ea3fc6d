/*
 * Shows a full-screen, left-anchored panel with a menu list beside an embedded web view. On
 * creation it prunes the menu list ParamUtil.getMenuModelList() returns to entries with is_show
 * equal to 1, binds them to an adapter and gives the first entry's URL to the web view as its
 * default. A tapped entry gets the common request parameters and access data appended to its URL,
 * then either opens as an apk through a view intent or loads in the web view. Web events for
 * pay-done and view release dismiss the panel.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valtavo.msdk.callback.XiPuWebCallback;
import com.valtavo.msdk.custom.adapter.RedEnvelopeAdapter;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.model.BallMenuModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.HashMap;
import java.util.Iterator;

public class XiPuRedNavigateDialog extends Dialog {
    private static final String TAG = XiPuRedNavigateDialog.class.getName();

    private LinearLayout mOutInside;
    private ListView mListView;
    private BaseWebView mWebView;
    private Context mContext;
    private RedEnvelopeAdapter mRedEnvelopeAdapter;
    private String mUrl, mDefaultUrl;

    public XiPuRedNavigateDialog(Context context) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before the content is set; initView must run before
        // initListener, which attaches a listener to a view initView looks up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(XiPuUtil.selectFindRes(mContext, "layout", "xp_layout_dialog_redbag_navigate"));
        initView();
        initListener();
        initWindows();
    }

    private void initWindows() {
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mContext, "style", "xp_navigate_animation"));
        // The window covers the whole screen, anchors left and adds no dimming; a tap on
        // xp_navigate_outinside dismisses the dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.LEFT);
        getWindow().setDimAmount(0f);
    }

    private void initListener() {
        mOutInside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Once the dialog is gone, system UI is hidden again on the activity held in
                // XiPuUtil.mActivity.
                SystemUiUtils.getInstance().hideSystemUi(XiPuUtil.mActivity);
            }
        });
    }

    private void initView() {
        mOutInside = findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_navigate_outinside"));
        mListView = findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_listView"));
        mWebView = findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_navigate_webview"));

        // Runs before the adapter and the default URL read ParamUtil.getMenuModelList(), so both
        // use the list as pruned here.
        getRealBallData();
        mRedEnvelopeAdapter = new RedEnvelopeAdapter(mContext);
        mRedEnvelopeAdapter.setListData(ParamUtil.getMenuModelList(), new RedEnvelopeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BallMenuModel ballMenuMode) {
                // Entries with a null or empty base URL are ignored.
                if (TextUtils.isEmpty(ballMenuMode.getBase_url())) return;
                Log.d(XiPuUtil.TAG, "onItemClick: " + ballMenuMode.getBase_url());
                HashMap<String, String> map = ParamUtil.getCommonParams(mContext);
                map.put("app_id", ParamUtil.getAppID());
                map.put("accesstoken", ParamUtil.getAccessToken());
                map.put("enable_close_ball", "1");
                mUrl = ballMenuMode.getBase_url();
                SORequestParams params = new SORequestParams(mUrl, map);
                // The query comes from SORequestParams built over the common params plus app_id,
                // accesstoken and enable_close_ball=1; it is joined with "&" when the base URL
                // already contains "?", otherwise with "?".
                mUrl += (mUrl.contains("?") ? "&" : "?") + params.getParamsStr();
                Uri uri = Uri.parse(mUrl);
                String path = uri.getPath();
                // Only the URI path is tested, so a path ending in "apk" goes to an ACTION_VIEW
                // intent even with a query attached; anything else loads in the embedded web view.
                if (path.endsWith("apk")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                } else {
                    mWebView.loadUrl(mUrl);
                }
            }
        });
        mRedEnvelopeAdapter.setFirstSelectPosition(0);
        mListView.setAdapter(mRedEnvelopeAdapter);

        initWebView();
    }

    /**
     * Only resets the adapter's selection to the first entry; before onCreate the adapter is null
     * and nothing happens.
     */
    public void loadDefaultUrl() {
        if (mRedEnvelopeAdapter != null) {
            mRedEnvelopeAdapter.setFirstSelectPosition(0);
        }
    }

    private void initWebView() {
        mWebView.addWebEventListener(new XiPuWebCallback() {
            @Override
            public void onPayDone() {
                XiPuRedNavigateDialog.this.payDone();
            }

            @Override
            public void onViewRelease() {
                dismiss();
            }

            @Override
            public void onOpenFileChooser(Intent intent, int requestCode) {
                // Started from XiPuUtil.mActivity, so the chooser result reaches that activity's
                // onActivityResult, not this dialog.
                XiPuUtil.mActivity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            }
        });
        // The first kept entry's base URL becomes the web view's default; with no kept entries, no
        // default is set.
        if (ParamUtil.getMenuModelList().size() > 0) {
            mWebView.initDefaultUrl(ParamUtil.getMenuModelList().get(0).getBase_url());
        }
    }

    private void payDone() {
        dismiss();
    }

    /**
     * Keeps only entries whose is_show equals 1, removing the rest through the iterator, then logs
     * each remaining entry at error level.
     */
    private void getRealBallData() {
        Iterator<BallMenuModel> iterator = ParamUtil.getMenuModelList().iterator();
        while (iterator.hasNext()) {
            BallMenuModel next = iterator.next();
            if (next.getIs_show() != 1) {
                iterator.remove();
            }
        }
        for (BallMenuModel ballMenuModel : ParamUtil.getMenuModelList()) {
            SOLogUtil.e(TAG, "menuModel: " + ballMenuModel.toString());
        }
    }

    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Null until onCreate has run.
     */
    public BaseWebView getWebView() {
        return mWebView;
    }
}
