/*
 * Shows an announcement image from ParamUtil.getAnnouncementModel() in a non-cancelable dialog
 * built from the xp_activity_notify_image layout. initView sizes the image view from the model's
 * width and height, shrinking it when it exceeds the screen. It downloads the bitmap on a
 * background thread and sets it on the UI thread. If the model allows closing, the close button
 * calls onConfirm on XiPuDialogCallback; if the model carries a URL, tapping the image opens it
 * with an ACTION_VIEW intent.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.model.AnnouncementModel;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

public class XiPuImageNotifyDialog extends Dialog {

    private Activity mActivity;

    private XiPuDialogCallback mXiPuDialogCallback;
    //可关闭
    private boolean mCanClose;
    private AnnouncementModel mAnnouncementModel;
    private ImageButton mIbClose;
    private ImageView mIvContent;

    public XiPuImageNotifyDialog(Activity activity, XiPuDialogCallback xiPuDialogCallback) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mActivity = activity;
        mXiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XiPuUtil.selectFindRes(mActivity, "layout", "xp_activity_notify_image"));
        setCancelable(false);
        initView();
    }

    private void initView() {

        mIbClose = findViewById(XiPuUtil.selectFindRes(mActivity, "id", "xp_notify_ib_close"));
        mIvContent = findViewById(XiPuUtil.selectFindRes(mActivity, "id", "xp_notify_iv_content"));

        mAnnouncementModel = ParamUtil.getAnnouncementModel();

        // The model gives width and height as strings in dp; they are parsed and converted to
        // pixels.
        int width = SODensityUtil.dip2px(mActivity, Integer.parseInt(mAnnouncementModel.getWidth()));
        int height = SODensityUtil.dip2px(mActivity, Integer.parseInt(mAnnouncementModel.getHeight()));

        ViewGroup.LayoutParams params = mIvContent.getLayoutParams();

        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        // Measuring the close button with UNSPECIFIED specs gives its natural size before layout,
        // which the clamping below subtracts.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mIbClose.measure(w, h);
        int bWidth = mIbClose.getMeasuredWidth();
        int bHeight = mIbClose.getMeasuredHeight();

        // An image larger than the screen is shrunk to the screen size minus two button sizes and
        // 80 px. For example, on a 1080 px wide screen with a 60 px button, a 1200 px image gets
        // 1080 - 120 - 80 = 880 px. A smaller image keeps its size, and FIT_XY stretches the
        // bitmap to that box.
        params.width = width > point.x ? (point.x - bWidth * 2 - 80) : width;
        params.height = height > point.y ? (point.y - bHeight * 2 - 80) : height;

        mIvContent.setScaleType(ImageView.ScaleType.FIT_XY);

        // A missing or empty can_close counts as closable. Any other value except "1" leaves the
        // button's visibility as the layout sets it and attaches no listener.
        mCanClose = TextUtils.isEmpty(mAnnouncementModel.getCan_close()) || "1".equals(mAnnouncementModel.getCan_close());

        if (mCanClose) {
            mIbClose.setVisibility(View.VISIBLE);
            mIbClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog does not dismiss itself here; closing is left to the callback.
                    mXiPuDialogCallback.onConfirm(XiPuImageNotifyDialog.this);
                }
            });
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The download runs off the main thread, and its result is posted back because
                // views may only be changed on the UI thread.
                Bitmap bitmap = NetworkUtil.getInstance().getHttpBitmap(mAnnouncementModel.getImage());

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIvContent.setImageBitmap(bitmap);
                    }
                });
            }
        };
        Thread mThread = new Thread(runnable);
        mThread.start();

        if (!TextUtils.isEmpty(mAnnouncementModel.getUrl())) {
            mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(mAnnouncementModel.getUrl());
                    intent.setData(content_url);
                    mActivity.startActivity(intent);
                }
            });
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
}
