/*
 * Builds the login choice screen: a title bar with its cancel and service links turned off, a
 * player image, a one-key register button and a second, other-login button. Each button click is
 * forwarded to the SelectLoginCallback field, which is read at click time, so setCallback may be
 * called before or after init. All sizes are fractions of the mDevicesWHPercent entries rather
 * than fixed pixels.
 */
package com.valtavo.msdk.custom.game.qg;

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

public class QgSelectLoginView extends BaseLinearLayout {

    public QgSelectLoginView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgSelectLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgSelectLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    private SelectLoginCallback mSelectLoginCallback;

    private QgTitleView mQgTitleView;

    /**
     * Children appear in the order they are added, so reordering the addView calls reorders the
     * screen.
     */
    @Override
    public LinearLayout init() {
        initRootLayout(this);
        this.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg"));
        mQgTitleView = (QgTitleView) new QgTitleView(mContext).setShowCancel(false).setShowService(false)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login"))).build();
        this.addView(mQgTitleView);

        ImageView mPlayer = new ImageView(mContext);
        mPlayer.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_player"));
        // Width and height both scale off entry 0, which keeps the image's aspect ratio fixed
        // across screens; with entry 0 at 1000, the image is 259 by 270 px.
        LayoutParams mPlayerParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.259), (int) (mDevicesWHPercent[0] * 0.270));
        mPlayerParams.topMargin = (int) (mDevicesWHPercent[1] * 0.036);
        this.addView(mPlayer, mPlayerParams);

        this.addView(new QgButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.037))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_one_key_login")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        // The null check lets the view be shown without a callback, in which case
                        // clicks do nothing.
                        if (mSelectLoginCallback != null) {
                            mSelectLoginCallback.onOneKeyRegister(v);
                        }
                    }
                }).build());

        // Unlike the first button, this one overrides height, width, text colour and text size,
        // passes 0 as the background and turns the stroke off.
        this.addView(new QgButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.015))
                .setHeight((int) (mDevicesWHPercent[1] * 0.1)).setWidth((int) (mDevicesWHPercent[0] * 0.488))
                .setTextColor(Color.parseColor("#C98555")).setTextSize((int) (mDevicesWHPercent[0] * 0.033))
                .setBg(0).setIsOpenStroke(false)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_other_login")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        if (mSelectLoginCallback != null) {
                            mSelectLoginCallback.onOther(v);
                        }
                    }
                }).build());
        return this;
    }

    /**
     * Stores the listener that both button handlers read on each click; passing null silences
     * them.
     */
    public QgSelectLoginView setCallback(SelectLoginCallback mSelectLoginCallback) {
        this.mSelectLoginCallback = mSelectLoginCallback;
        return this;
    }

}
