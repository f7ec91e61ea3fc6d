/*
 * Shows a full-screen loading indicator: a centred ImageView whose xp_loading drawable plays as an
 * AnimationDrawable. show() starts the animation after the window appears. The dismiss listener
 * set in onCreate stops it.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

public class XiPuLoadingProgressDialog extends Dialog {

    private static final String TAG = XiPuLoadingProgressDialog.class.getName();

    private Context mContext;

    private RelativeLayout mRootLayout;
    //Drawable动画
    private AnimationDrawable mAnimationDrawable;

    public XiPuLoadingProgressDialog(Context context) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Unlike the other dialogs in this package, this one does not call setCancelable(false).
        this.getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mContext, "style", "xp_dialog_animation"));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
            }
        });
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mContext);
        // 防止点透
        mRootLayout.setClickable(true);

        ImageView mLoadImg = new ImageView(mContext);
        int screenHeight = SODensityUtil.getScreenHeight(mContext);
        int screenWidth = SODensityUtil.getScreenWidth(mContext);
        int mImgWidth;
        // The indicator is a square sized from the screen. It takes 12% of the width in portrait
        // and 10% of the height in landscape. For example, 1080x1920 gives (int)129.6 = 129 px and
        // 1920x1080 gives 108 px.
        if (screenHeight > screenWidth) {
            mImgWidth = (int) (screenWidth * 0.12);
        } else {
            mImgWidth = (int) (screenHeight * 0.1);
        }
        RelativeLayout.LayoutParams mLoadImgParams = new RelativeLayout.LayoutParams(mImgWidth, mImgWidth);
        mLoadImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRootLayout.addView(mLoadImg, mLoadImgParams);
        mLoadImg.setImageResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_loading"));
        // The cast requires xp_loading to be an animation-list drawable. The reference is kept so
        // that show() and the dismiss listener can start and stop it.
        mAnimationDrawable = (AnimationDrawable) mLoadImg.getDrawable();
        return mRootLayout;
    }

    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
            // On the first show, super.show() runs onCreate, which fills mAnimationDrawable, so
            // the animation can only start after the base call.
            if (mAnimationDrawable != null) {
                mAnimationDrawable.start();
            }
        } catch (Exception e) {

        }
    }
}
