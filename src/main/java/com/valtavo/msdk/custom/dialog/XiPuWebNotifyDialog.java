/*
 * Shows a non-cancelable announcement dialog from a layout resource holding a web view and a close
 * button. initView sizes the web view from the announcement's dp width and height, shrinking
 * either side that exceeds the screen, and decides whether the close button is wired. It then
 * loads the announcement URL with common request parameters, the app id and the access token
 * appended as a query string.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.view.BaseWebView;
import com.valtavo.msdk.model.AnnouncementModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.http.SORequestParams;

import java.util.HashMap;

/**
 * Summary:内嵌H5公告弹框
 */

public class XiPuWebNotifyDialog extends Dialog {
    /*
     *  声明成员变量
     */
    private BaseWebView mWebView;  // 内嵌H5模块
    private ImageButton mIbClose;
    private Activity mActivity;
    private XiPuDialogCallback mXiPuDialogCallback;  // 确定或取消回调接口
    private boolean mCanClose;  // 是否可以关闭
    private AnnouncementModel mAnnouncementModel;
    private String mUrl;

    public XiPuWebNotifyDialog(Activity activity, XiPuDialogCallback xiPuDialogCallback) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mActivity = activity;
        mXiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XiPuUtil.selectFindRes(mActivity, "layout", "xp_activity_notify_web"));
        setCancelable(false);  // 点击外部不可取消
        // The layout must be set before initView, since initView looks up the button and web view
        // by id.
        initView();  // 初始化View
    }

    /*
     *  初始化View
     */
    private void initView() {
        mIbClose = findViewById(XiPuUtil.selectFindRes(mActivity, "id", "xp_notify_ib_close"));
        mWebView = findViewById(XiPuUtil.selectFindRes(mActivity, "id", "xp_notify_wv_content"));

        // 设置参数
        mAnnouncementModel = ParamUtil.getAnnouncementModel();
        // 网页宽高
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        int webViewWidth = parseDip(mAnnouncementModel.getWidth(), layoutParams.width);
        int webViewHeight = parseDip(mAnnouncementModel.getHeight(), layoutParams.height);
        // 获取手机屏幕宽高
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        // 获得控件宽高
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the button's own preferred size before it is laid
        // out.
        mIbClose.measure(w, h);
        int measuredWidth = mIbClose.getMeasuredWidth();
        int measuredHeight = mIbClose.getMeasuredHeight();
        // 超出屏幕时，预留两个按钮大小
        layoutParams.width = webViewWidth > point.x ? point.x - measuredWidth * 2 - 80 : webViewWidth;
        layoutParams.height = webViewHeight > point.y ? point.y - measuredHeight * 2 - 80 : webViewHeight;
        // A missing or empty can_close, or "1", enables closing; any other value leaves the button
        // with the visibility the layout gives it and no click listener.
        mCanClose = TextUtils.isEmpty(mAnnouncementModel.getCan_close()) || "1".equals(mAnnouncementModel.getCan_close());
        if (mCanClose) {
            mIbClose.setVisibility(View.VISIBLE);
            mIbClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 取消与确定事件均为确定
                    mXiPuDialogCallback.onConfirm(XiPuWebNotifyDialog.this);
                }
            });
        }
        // 初始化WebView
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.putAll(ParamUtil.getCommonParams(mActivity));
        // Common parameters go in first, so app_id and accesstoken overwrite any entries of the
        // same name.
        hashMap.put("app_id", ParamUtil.getAppID());  // 添加AppID
        hashMap.put("accesstoken", ParamUtil.getAccessToken()); // 用户Token

        SORequestParams sORequestParams = new SORequestParams(mAnnouncementModel.getUrl(), hashMap);
        // The query is joined with "&" when the base URL already has a query, otherwise with "?".
        String baseUrl = sORequestParams.getUrl();
        mUrl = baseUrl + (baseUrl != null && baseUrl.contains("?") ? "&" : "?") + sORequestParams.getParamsStr();
        mWebView.loadUrl(mUrl);
    }

    /*
     *  dp字符串转px，非数字时保留布局中的尺寸
     */
    private int parseDip(String value, int fallback) {
        try {
            // A null, empty or non-numeric string makes parseInt throw NumberFormatException, so
            // the layout value is returned; "300" becomes 300 dp in pixels.
            return SODensityUtil.dip2px(mActivity, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void show() {
        // Exceptions from hiding the system bars or from showing are caught and ignored.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);  // 隐藏导航栏
            super.show();
        } catch (Exception e) {
        }
    }
}
