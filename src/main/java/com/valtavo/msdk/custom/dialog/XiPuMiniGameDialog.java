/*
 * Shows a fixed, centred mini-game card with a title, a hint and a confirm button. initView builds
 * the whole view tree in code, and onCreate installs it. Tapping confirm only forwards this dialog
 * to the supplied XiPuDialogCallback. The class never dismisses itself, so closing it is left to
 * that callback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * 小游戏 界面
 */
public class XiPuMiniGameDialog extends Dialog {
    private Activity mActivity;
    private LinearLayout mLayout;
    /**
     * May be null, in which case the confirm button does nothing and the non-cancelable dialog
     * stays open.
     */
    private XiPuDialogCallback mXiPuDialogCallback;

    public XiPuMiniGameDialog(Activity activity, XiPuDialogCallback mXiPuDialogCallback) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        this.mActivity = activity;
        this.mXiPuDialogCallback = mXiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(initView());
        // The back key does not close the card; the only exit is through the confirm callback.
        setCancelable(false);
    }

    private View initView() {

        RelativeLayout rootRelativeLayout = new RelativeLayout(mActivity);
        rootRelativeLayout.setFocusableInTouchMode(false);
        rootRelativeLayout.setFocusable(false);
        // The clickable root takes taps anywhere in the window, but none of those taps dismiss the
        // dialog.
        rootRelativeLayout.setClickable(true);

        mLayout = new LinearLayout(mActivity);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setBackgroundResource(XiPuUtil.selectFindRes(mActivity, "drawable", "xp_bg_mini_game"));
        mLayout.setOrientation(LinearLayout.VERTICAL);

        int mScreenHeight = SODensityUtil.getScreenHeight(mActivity);
        int mScreenWidth = SODensityUtil.getScreenWidth(mActivity);
        RelativeLayout.LayoutParams mLayoutParams = null;
        // The card is sized from the shorter screen side, so it is the same size in either
        // orientation. For example, 1080x1920 gives 810 by 648, and 1920x1080 gives the same 810
        // by 648.
        if (mScreenHeight > mScreenWidth) {
            int width = (int) (mScreenWidth * 0.75);
            int height = (int) (mScreenWidth * 0.6);
            mLayoutParams = new RelativeLayout.LayoutParams(width, height);
        } else {
            int height = (int) (mScreenHeight * 0.6);
            int width = (int) (mScreenHeight * 0.75);
            mLayoutParams = new RelativeLayout.LayoutParams(width, height);
        }
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        {
            TextView mTitle = new TextView(mActivity);
            mTitle.setText(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_mini_game_title")));
            mTitle.setTextColor(Color.parseColor("#333333"));
            mTitle.setIncludeFontPadding(false);
            // All text sizes, heights and margins are computed through SODensityUtil.fromPxWidth
            // from fixed values, in pixels via COMPLEX_UNIT_PX.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 32));

            LinearLayout.LayoutParams mTitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mTitleLayoutParams.topMargin = SODensityUtil.fromPxWidth(mActivity, 70);
            mLayout.addView(mTitle, mTitleLayoutParams);
        }

        {
            TextView mHint = new TextView(mActivity);
            mHint.setText(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_mini_game_hint")));
            mHint.setTextColor(Color.parseColor("#333333"));
            mHint.setIncludeFontPadding(false);
            mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 23));

            LinearLayout.LayoutParams mHintLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mHintLayoutParams.topMargin = SODensityUtil.fromPxWidth(mActivity, 32);
            mLayout.addView(mHint, mHintLayoutParams);
        }

        {
            TextView mConfirm = new TextView(mActivity);
            mConfirm.setBackgroundResource(XiPuUtil.selectFindRes(mActivity, "drawable", "xp_bg_mini_game_confirm"));
            mConfirm.setText(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_mini_game_confirm")));
            mConfirm.setTextColor(Color.parseColor("#FFFFFF"));
            mConfirm.setIncludeFontPadding(false);
            mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 25));
            mConfirm.setGravity(Gravity.CENTER);

            // The button spans the card's width minus a 50-unit margin on each side, with a fixed
            // height of 66 units.
            LinearLayout.LayoutParams mConfirmLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SODensityUtil.fromPxWidth(mActivity, 66));
            mConfirmLayoutParams.topMargin = SODensityUtil.fromPxWidth(mActivity, 43);
            mConfirmLayoutParams.leftMargin = SODensityUtil.fromPxWidth(mActivity, 50);
            mConfirmLayoutParams.rightMargin = SODensityUtil.fromPxWidth(mActivity, 50);
            mLayout.addView(mConfirm, mConfirmLayoutParams);

            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mXiPuDialogCallback) {
                        // Passes this dialog to the callback so that the callback can dismiss it.
                        mXiPuDialogCallback.onConfirm(XiPuMiniGameDialog.this);
                    }
                }
            });
        }

        rootRelativeLayout.addView(mLayout, mLayoutParams);
        return rootRelativeLayout;
    }

    @Override
    public void show() {
        // System bars are hidden before super.show(); an exception thrown while showing is caught
        // and the dialog stays hidden.
        try {
            //为窗口添加 沉浸式状态栏
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
        }

    }
}
