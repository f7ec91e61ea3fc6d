/*
 * Builds a delete-confirmation dialog with a main prompt, a secondary message and a bottom row
 * that holds cancel and confirm MrButViews side by side. Each button gets a ButCallback field that
 * forwards to a DeleteViewCallback looked up at click time. So setCallback works before or after
 * init, and clicks do nothing while it is unset. Sizes come from mDevicesWHPercent under
 * BaseSize.MR_SW_SH, and text sizes here follow index 1.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseColor;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.DeleteViewCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class MrDeleteView extends BaseLinearLayout {
    private DeleteViewCallback mDeleteViewCallback;
    /**
     * These are created with the instance so init can hand them to the buttons before any
     * setCallback call. Each one null-checks mDeleteViewCallback, so clicks with no callback are
     * ignored.
     */
    private ButCallback mCancelButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mDeleteViewCallback != null)
                mDeleteViewCallback.onCancel(v);
        }
    };
    private ButCallback mConfirmButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if (mDeleteViewCallback != null)
                mDeleteViewCallback.onConfirm(v);
        }
    };

    public MrDeleteView(Context context) {
        super(context, BaseSize.MR_SW_SH);
    }

    public MrDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR_SW_SH);
    }

    public MrDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR_SW_SH);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_sw_sh"));
        //提示
        TextView mainContentTv = new TextView(mContext);
        mainContentTv.setIncludeFontPadding(false);
        LinearLayout.LayoutParams mContentTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.1858);
        mainContentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_is_delete")));
        mainContentTv.setTextColor(Color.parseColor("#CC000000"));
        // Text size follows index 1. A value of 500 gives (int)(500 * 0.104) = 52 px for the
        // prompt and (int)(500 * 0.0892) = 44 px for the message below.
        mainContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.104));
        mainContentTv.setTypeface(BaseTypeface.getMr_W(mContext));
        addView(mainContentTv, mContentTvParams);
        //子标题
        TextView subContentTv = new TextView(mContext);
        subContentTv.setIncludeFontPadding(false);
        LinearLayout.LayoutParams mSubContentTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSubContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.0557);
        subContentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_acc_msg")));
        subContentTv.setTextColor(Color.parseColor("#CC333333"));
        subContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.0892));
        subContentTv.setTypeface(BaseTypeface.getMr_W(mContext));
        addView(subContentTv, mSubContentTvParams);
        //底部线性布局
        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        // The row is 0.6574 of the width and 0.223 of the height. The two buttons inside share it
        // by weight.
        LinearLayout.LayoutParams mBottomMenuParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.6574), (int) (mDevicesWHPercent[1] * 0.223));
        mBottomMenuParams.topMargin = (int) (mDevicesWHPercent[1] * 0.1115);
        addView(mBottomMenu, mBottomMenuParams);
        // Passing these params to addView replaces the params MrButView set in init. Width 0 with
        // weight 1 therefore decides the button size, and the setWidth and setHeight values below
        // do not.
        LinearLayout.LayoutParams mCancelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        mCancelParams.weight = 1.0f;
        MrButView mCancelText = new MrButView(mContext);
        mCancelText.setTypeface(BaseTypeface.getMr_W(mContext))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_cancel")))
                .setTextColor(Color.parseColor("#fff8f0"))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_btn_cancel"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.1111))
                .setHeight((int) (mDevicesWHPercent[1] * 0.223))
                .setButCallback(mCancelButCallback)
                .build();
        mBottomMenu.addView(mCancelText, mCancelParams);
        LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        mConfirmParams.weight = 1.0f;
        MrButView mConfirmText = new MrButView(mContext);
        // Confirm differs from cancel in its background image and in its stroke color MR_S_W2. It
        // sets no height, so MrButView falls back to its default until the row params replace it.
        mConfirmText.setTypeface(BaseTypeface.getMr_W(mContext))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_mr_tips_confirm")))
                .setTextColor(Color.parseColor("#fff8f0"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.1111))
                .setButCallback(mConfirmButCallback)
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_btn_confirm"))
                .setStorkColor(BaseColor.MR_S_W2)
                .build();
        // After this margin, the two buttons split the rest of the row equally. With a width value
        // of 1000, the row is 657 px and the margin 111 px, so each button gets (657 - 111) / 2 =
        // 273 px.
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.1111);
        mBottomMenu.addView(mConfirmText, mConfirmParams);
        return this;
    }

    /**
     * Can be called after build, because the button callbacks read this field on each click.
     */
    public MrDeleteView setCallback(DeleteViewCallback deleteViewCallback) {
        mDeleteViewCallback = deleteViewCallback;
        return this;
    }
}
