/*
 * Lays out the login choice screen: a title bar without cancel or service buttons, a square player
 * image and two stacked buttons. One button is for one-key registration and the other is a plainer
 * button for other login methods. Sizes and margins scale from the inherited mDevicesWHPercent
 * values. Button taps go to mSelectLoginCallback, which the listeners read at click time, so
 * setCallback may come before or after init().
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class MrSelectLoginView extends BaseLinearLayout {
    private SelectLoginCallback mSelectLoginCallback;
    private MrTitleView mMrTitleView;

    public MrSelectLoginView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrSelectLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }

    public MrSelectLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg"));

        addView(mMrTitleView = (MrTitleView) new MrTitleView(mContext)
                .setShowCancel(false)
                .setShowService(false)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.032))
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")))
                .build());

        ImageView mPlayer = new ImageView(mContext);
        mPlayer.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_player"));
        // Both sides use mDevicesWHPercent[0], so the image stays square whatever
        // mDevicesWHPercent[1] is; with a value of 1000 it is 235 by 235 px.
        LinearLayout.LayoutParams mPlayerParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.23569), (int) (mDevicesWHPercent[0] * 0.23569));
        // The same 7.6% of mDevicesWHPercent[1] is used as the gap above the first button, spacing
        // the title, image and button evenly.
        mPlayerParams.topMargin = (int) (mDevicesWHPercent[1] * 0.076);
        addView(mPlayer, mPlayerParams);

        addView(new MrButView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.076))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_one_key_login")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        // A tap with no callback set is dropped; otherwise the tapped view is
                        // passed on.
                        if (mSelectLoginCallback != null)
                            mSelectLoginCallback.onOneKeyRegister(v);
                    }
                })
                .build());

        addView(new MrButView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.03219))
                .setHeight((int) (mDevicesWHPercent[1] * 0.12))
                .setWidth((int) (mDevicesWHPercent[0] * 0.45))
                .setTextColor(Color.parseColor("#9d572a"))
                .setBg(0)
                .setIsOpenStroke(false)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_other_login")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        // Routes to onOther rather than onOneKeyRegister, again passing the tapped
                        // view.
                        if (mSelectLoginCallback != null)
                            mSelectLoginCallback.onOther(v);
                    }
                })
                .build());
        return this;
    }

    public MrSelectLoginView setCallback(SelectLoginCallback selectLoginCallback) {
        mSelectLoginCallback = selectLoginCallback;
        return this;
    }
}
