/*
 * Builds the exit-confirmation panel: a centered prompt above a row with a cancel button and a
 * confirm button. init() takes the panel width and the button row size from the shorter screen
 * side. The text sizes, vertical margins and the button gap come from mDevicesWHPercent instead,
 * so the two groups of sizes can scale differently. The panel height is WRAP_CONTENT, set by the
 * prompt, the row and their margins. The buttons call onCancel or onConfirm on the
 * ExitViewCallback stored by setCallBack, looked up at click time.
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
import com.valtavo.msdk.custom.game.callback.ExitViewCallback;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * 退出游戏弹窗页面
 */
public class ExitView extends BaseLinearLayout {

    public ExitView(Context context) {
        super(context, BaseSize.XP);
    }

    public ExitView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public ExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);

        //屏幕高/宽
        int deviceHeight = SODensityUtil.getScreenHeight(mContext), deviceWidth = SODensityUtil.getScreenWidth(mContext);
        int layoutWidth, layoutHeight;

        // Example: a 1920 by 1080 landscape screen takes the else branch and gives a panel width
        // of 852 with a base height of 388, so the button row is 562 by 77 px.
        if (deviceHeight > deviceWidth) {
            layoutWidth = (int) (deviceWidth * 0.789);
            layoutHeight = (int) (deviceWidth * 0.36);
        } else {
            layoutWidth = (int) (deviceHeight * 0.789);
            layoutHeight = (int) (deviceHeight * 0.36);
        }

        RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);

        //编辑框的宽高
        final int editLayoutWidth = (int) (layoutWidth * 0.66), editLayoutHeight = (int) (layoutHeight * 0.2);

        TextView mHint = new TextView(mContext);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(Gravity.CENTER);
        mHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_is_exit")));
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.045 * mDevicesWHPercent[0]));
        mHint.setTextColor(Color.parseColor("#333333"));
        // The prompt is as wide as the button row, so longer text wraps within that width and
        // stays centered.
        LinearLayout.LayoutParams mHintParams = new LinearLayout.LayoutParams(editLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHintParams.topMargin = (int) (0.1465 * mDevicesWHPercent[1]);
        // The prompt's bottom margin and the row's bottom margin use the same fraction of the
        // second mDevicesWHPercent entry, which gives equal gaps below each.
        mHintParams.bottomMargin = (int) (0.0989 * mDevicesWHPercent[1]);
        addView(mHint, mHintParams);


        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mBottomMenuParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        mBottomMenuParams.bottomMargin = (int) (0.0989 * mDevicesWHPercent[1]);
        addView(mBottomMenu, mBottomMenuParams);

        TextView mNo = new TextView(mContext);
        mNo.setPadding(0, 0, 0, 0);
        mNo.setIncludeFontPadding(false);
        mNo.setGravity(Gravity.CENTER);
        mNo.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_cancel")));
        mNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.042));
        mNo.setTextColor(Color.parseColor("#df3435"));
        mNo.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_policy_bg_no"));
        // Both buttons have zero width and weight 1, so they share the row equally once the
        // confirm button's left margin, 10% of the first mDevicesWHPercent entry, is taken out.
        LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(0, editLayoutHeight);
        noParams.weight = 1;
        mBottomMenu.addView(mNo, noParams);
        mNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExitViewCallBack != null)
                    mExitViewCallBack.onCancel(view);
            }
        });

        TextView mYes = new TextView(mContext);
        mYes.setPadding(0, 0, 0, 0);
        mYes.setIncludeFontPadding(false);
        mYes.setGravity(Gravity.CENTER);
        mYes.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_delete_confirm")));
        mYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.042));
        mYes.setTextColor(Color.parseColor("#FFFFFF"));
        mYes.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_policy_bg_yes"));
        LinearLayout.LayoutParams mYesParams = new LinearLayout.LayoutParams(0, editLayoutHeight);
        mYesParams.weight = 1;
        mYesParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.1);
        mBottomMenu.addView(mYes, mYesParams);
        mYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExitViewCallBack != null)
                    mExitViewCallBack.onConfirm(view);
            }
        });

        return this;
    }

    private ExitViewCallback mExitViewCallBack;

    /**
     * Returns this for chaining; passing null makes both buttons do nothing when clicked.
     */
    public ExitView setCallBack(ExitViewCallback exitViewCallback) {
        this.mExitViewCallBack = exitViewCallback;
        return this;
    }
}
