/*
 * Builds the login choice panel: a top strip, a title bar without a cancel control, a user icon, a
 * one-key register button and a text link for other login methods. Tapping the button calls
 * SelectLoginCallback.onOneKeyRegister, and tapping the link calls onOther; with no callback set,
 * taps are ignored. All sizes come from mDevicesWHPercent, with index 0 as the width and index 1
 * as the height.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.XiPuUtil;

public class SelectLoginView extends BaseLinearLayout {
    /**
     * Read on each tap, so it can be set before or after init.
     */
    private SelectLoginCallback mSelectLoginViewCallback;

    public SelectLoginView(Context context) {
        super(context, BaseSize.XP);
    }

    public SelectLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public SelectLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    public SelectLoginView setCallback(SelectLoginCallback selectLoginViewCallback){
        this.mSelectLoginViewCallback = selectLoginViewCallback;
        return this;
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams mLayoutParams =
                new RelativeLayout.LayoutParams(mDevicesWHPercent[0],mDevicesWHPercent[1]);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mLayoutParams);
        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"drawable","xp_bg_login_top_view"));
        LinearLayout.LayoutParams mTopViewParams =
                new LinearLayout.LayoutParams(mDevicesWHPercent[0],(int)(mDevicesWHPercent[1]*0.04));
        addView(mTopView,mTopViewParams);
        // No cancel control, so this panel can be left only through one of the two actions below.
        addView(new TitleView(mContext)
                .setShowCancel(false)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_login")))
                .setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1])
                .build());
        ImageView userImg = new ImageView(mContext);
        userImg.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap","xp_icon_user_img"));
        // A square icon 19.4% of the width on each side, 194 px for a width of 1000; the top
        // margin is 6.6% of the height.
        LinearLayout.LayoutParams userImgParams =
                new LinearLayout.LayoutParams((int)(mDevicesWHPercent[0] * 0.194),(int)(mDevicesWHPercent[0] * 0.194));
        userImgParams.topMargin = (int)(mDevicesWHPercent[1] * 0.066);
        addView(userImg,userImgParams);
        ElevationButton mOneKeyRegister = new ElevationButton(mContext);
        // The button gets the full panel size for its own layout and a text size of 4.5% of the
        // width, 45 px for 1000.
        mOneKeyRegister.setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1])
                .setTextSize((int)(mDevicesWHPercent[0]*0.045))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_register_one_key_login")))
                .build();
        // Fills the parent's width; the height is 18% of the panel height, 144 px for 800, with a
        // top margin of 8%, 64 px.
        LinearLayout.LayoutParams mConfirmParams =
                new LinearLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,(int)(mDevicesWHPercent[1]*0.18));
        mConfirmParams.topMargin = (int)(mDevicesWHPercent[1]*0.08);
        addView(mOneKeyRegister,mConfirmParams);
        mOneKeyRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SelectLoginView.this.mSelectLoginViewCallback != null) {
                    SelectLoginView.this.mSelectLoginViewCallback.onOneKeyRegister(v);
                }
            }
        });
        TextView mOther = new TextView(mContext);
        mOther.setIncludeFontPadding(false);
        mOther.setGravity(Gravity.CENTER);
        mOther.setText(mContext.getString(XiPuUtil.selectFindRes(mContext,"string","xp_other_login")));
        mOther.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (mDevicesWHPercent[0] * 0.042));
        mOther.setTextColor(Color.parseColor("#666666"));
        // A height of 800 gives 24 px of vertical padding and 48 px of horizontal padding,
        // enlarging the tap area around the text.
        int padding = (int) (mDevicesWHPercent[1] * 0.03);
        mOther.setPadding(padding*2, padding, padding*2, padding);
        mOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SelectLoginView.this.mSelectLoginViewCallback != null) {
                    SelectLoginView.this.mSelectLoginViewCallback.onOther(v);
                }
            }
        });
        // Added with default layout params, so it sizes to its text plus padding.
        addView(mOther);
        return this;
    }
}
