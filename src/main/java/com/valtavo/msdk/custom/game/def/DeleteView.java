/*
 * Builds the account-deletion confirmation panel: a title, a message, and a row with a cancel
 * button and a confirm button. init() first centers the panel at the size given by
 * mDevicesWHPercent. It then replaces those layout params with a size computed from the shorter
 * screen side, so the screen-derived size is the one that takes effect. The buttons call onCancel
 * or onConfirm on the DeleteViewCallback stored by setCallback, reading it at click time; with no
 * callback set, clicks do nothing.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.DeleteViewCallback;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * 账号注销
 */
public class DeleteView extends BaseLinearLayout {


    public DeleteView(Context context) {
        super(context, BaseSize.XP);
    }

    public DeleteView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public DeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);

        //屏幕高/宽
        int deviceHeight = SODensityUtil.getScreenHeight(mContext), deviceWidth = SODensityUtil.getScreenWidth(mContext);
        // The layoutRoot sizes only scale text and margins, while layoutWidth and layoutHeight
        // size the panel itself and its button row.
        int layoutWidth, layoutHeight, layoutRootWidth, layoutRootHeight;

        // The shorter screen side drives every size, so the panel keeps its proportions in
        // portrait and landscape; when both sides are equal, the else branch gives the same
        // result. Example: a 1080 by 1920 portrait screen gives a root of 961 by 786 and a panel
        // of 852 by 388.
        if (deviceHeight > deviceWidth) {
            layoutRootWidth = (int) (deviceWidth * 0.89);
            layoutRootHeight = (int) (deviceWidth * 0.728);

            layoutWidth = (int) (deviceWidth * 0.789);
            layoutHeight = (int) (deviceWidth * 0.36);
        } else {
            layoutRootWidth = (int) (deviceHeight * 0.89);
            layoutRootHeight = (int) (deviceHeight * 0.728);

            layoutWidth = (int) (deviceHeight * 0.789);
            layoutHeight = (int) (deviceHeight * 0.36);
        }
        // These params replace the ones set above, so the panel ends up layoutWidth by
        // layoutHeight and stays centered in its RelativeLayout parent.
        mCenterLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);

        TextView mTitleHint = new TextView(mContext);
        mTitleHint.setPadding(0, 0, 0, 0);
        mTitleHint.setIncludeFontPadding(false);
        mTitleHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_is_delete")));
        // Text is sized in raw pixels from the root width: 961 * 0.042 gives 40 px in the example
        // above.
        mTitleHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutRootWidth * 0.042));
        mTitleHint.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams mTitleHintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleHintParams.topMargin = (int) (layoutRootHeight * 0.087);
        addView(mTitleHint, mTitleHintParams);

        TextView mHint = new TextView(mContext);
        mHint.setPadding(0, 0, 0, 0);
        mHint.setIncludeFontPadding(false);
        mHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_acc_msg")));
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutRootWidth * 0.036));
        mHint.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams mHintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHintParams.topMargin = (int) (layoutRootHeight * 0.036);
        addView(mHint, mHintParams);

        //编辑框的宽高
        final int editLayoutWidth = (int) (layoutWidth * 0.66), editLayoutHeight = (int) (layoutHeight * 0.2);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mBottomMenuParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        mBottomMenuParams.topMargin = (int) (layoutRootHeight * 0.076);
        addView(mBottomMenu, mBottomMenuParams);

        TextView mNo = new TextView(mContext);
        mNo.setPadding(0, 0, 0, 0);
        mNo.setIncludeFontPadding(false);
        mNo.setGravity(Gravity.CENTER);
        mNo.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_cancel")));
        mNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutRootWidth * 0.042));
        mNo.setTextColor(Color.parseColor("#df3435"));
        mNo.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_policy_bg_no"));
        // Both buttons have zero width and weight 1, so they split the row equally once the
        // confirm button's left margin is taken out.
        LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(0, editLayoutHeight);
        noParams.weight = 1;
        mBottomMenu.addView(mNo, noParams);
        mNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeleteViewCallback != null)
                    mDeleteViewCallback.onCancel(view);
            }
        });

        TextView mYes = new TextView(mContext);
        mYes.setPadding(0, 0, 0, 0);
        mYes.setIncludeFontPadding(false);
        mYes.setGravity(Gravity.CENTER);
        mYes.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_confirm")));
        mYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (layoutRootWidth * 0.042));
        mYes.setTextColor(Color.parseColor("#FFFFFF"));
        mYes.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_policy_bg_yes"));
        LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(0, editLayoutHeight);
        yesParams.weight = 1;
        // The gap is 10% of the root width, 96 px in the example, and it is subtracted from the
        // row before the two buttons share the rest.
        yesParams.leftMargin = (int) (layoutRootWidth * 0.1);
        mBottomMenu.addView(mYes, yesParams);
        mYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeleteViewCallback != null)
                    mDeleteViewCallback.onConfirm(view);
            }
        });

        return this;
    }


    private DeleteViewCallback mDeleteViewCallback;

    /**
     * Returns this so it can be chained with init(); passing null makes both buttons do nothing
     * when clicked.
     */
    public DeleteView setCallback(DeleteViewCallback deleteViewCallback) {
        this.mDeleteViewCallback = deleteViewCallback;
        return this;
    }
}
