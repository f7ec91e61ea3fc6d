/*
 * Builds a delete-confirmation panel: a main question line, a smaller explanatory line, and a
 * bottom row with cancel and confirm QgButViews. It uses the QG_SW_SH size set and background.
 * Widths come from mDevicesWHPercent[0], and heights, margins and text sizes from
 * mDevicesWHPercent[1]. The two button callbacks are fields created with the object, so they exist
 * before init() hands them to the buttons. Each one forwards to whatever DeleteViewCallback is set
 * at click time, so setCallback works whether called before or after init().
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.DeleteViewCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class QgDeleteView extends BaseLinearLayout {

    private DeleteViewCallback mDeleteViewCallback;
    /**
     * Reads mDeleteViewCallback when clicked, not when created. While no callback is set, a click
     * does nothing.
     */
    private ButCallback mCancelButCallback = new ButCallback() {
        @Override
        public void onClick(View view) {
            if (mDeleteViewCallback != null) mDeleteViewCallback.onCancel(view);
        }
    };
    private ButCallback mConfirmButCallback = new ButCallback() {
        @Override
        public void onClick(View view) {
            if (mDeleteViewCallback != null) mDeleteViewCallback.onConfirm(view);
        }
    };

    public QgDeleteView(Context context) {
        super(context, BaseSize.QG_SW_SH);
    }

    public QgDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG_SW_SH);
    }

    public QgDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG_SW_SH);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);

        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_sw_sh"));

        TextView mainContentTv = new TextView(mContext);
        mainContentTv.setIncludeFontPadding(false);
        LayoutParams mContentTvParams =  new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.2132);
        mainContentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_is_delete")));
        mainContentTv.setTextColor(Color.parseColor("#cc8b5d"));
        mainContentTv.setGravity(Gravity.CENTER);
        // Both text sizes use the height value: 9.69% here and 7.75% for the sub line. For
        // example, with mDevicesWHPercent[1] at 600 they are 58 and 46 px.
        mainContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.0969));

        addView(mainContentTv, mContentTvParams);


        TextView subContentTv = new TextView(mContext);
        subContentTv.setIncludeFontPadding(false);
        LayoutParams mSubContentTvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSubContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.0969);
        subContentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_acc_msg")));
        subContentTv.setTextColor(Color.parseColor("#cc8b5d"));
        subContentTv.setGravity(Gravity.CENTER);
        subContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.0775));
        addView(subContentTv, mSubContentTvParams);


        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        // The row is 77.84% of mDevicesWHPercent[0] wide and 21.32% of mDevicesWHPercent[1] tall.
        // The two buttons inside share its width by weight.
        LayoutParams mBottomMenuParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.7784), (int) (mDevicesWHPercent[1] * 0.2132));
        mBottomMenuParams.topMargin = (int) (mDevicesWHPercent[1] * 0.0969);
        addView(mBottomMenu, mBottomMenuParams);

        // Width 0 with weight 1 and height -1 (MATCH_PARENT) lets the row split its width between
        // the buttons. addView with these params installs them on the button, replacing any layout
        // params it set for itself.
        LayoutParams mCancelParams = new LayoutParams(0, -1);
        mCancelParams.weight = 1;
        QgButView mCancelText = new QgButView(mContext);
        mCancelText.setText( mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_cancel")))
                .setTextColor(Color.parseColor("#fbfbfd"))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_btn_cancel"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.3593))
                .setHeight((int) (mDevicesWHPercent[0] * 0.2132))
                .setXiPuLetterSpacing(0.2f)
                .setButCallback(mCancelButCallback)
                .build();
        // Cancel is added first, so it sits on the left of the horizontal row.
        mBottomMenu.addView(mCancelText, mCancelParams);


        LayoutParams mConfirmParams = new LayoutParams(0, -1);
        mConfirmParams.weight = 1;
        QgButView mConfirmText = new QgButView(mContext);
        mConfirmText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_qg_tips_confirm")))
                .setTextColor(Color.parseColor("#fbfbfd"))
                .setWidth((int) (mDevicesWHPercent[0] * 0.3593))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_btn_confirm"))
                .setXiPuLetterSpacing(0.2f)
                .setButCallback(mConfirmButCallback)
                .build();
        // The margin spaces confirm from cancel. With mDevicesWHPercent[0] at 1000, the row is 778
        // px and the margin is 59 px. The equal weights split the remaining 719 px into about 359
        // px each, close to the 0.3593 width passed to the buttons.
        mConfirmParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.0599);
        mBottomMenu.addView(mConfirmText, mConfirmParams);

        return this;
    }

    /**
     * Returns this for chaining. It can be called at any time, because the fixed button callbacks
     * look it up on each click.
     */
    public QgDeleteView setCallback(DeleteViewCallback deleteViewCallback) {
        this.mDeleteViewCallback = deleteViewCallback;
        return this;
    }
}
