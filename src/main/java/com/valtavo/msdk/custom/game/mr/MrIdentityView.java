/*
 * Builds a form that asks for a name and an identity card number: a title without cancel, an
 * explanatory text, two MrEditView fields, and a confirm button, stacked by init. The confirm
 * button's clicks go through mButCallback, which reads both fields' current text and hands it,
 * unvalidated, to the IdentityCallback set by setCallback.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.IdentityCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class MrIdentityView extends BaseLinearLayout {

    /**
     * Created in init and read by the confirm handler at click time.
     */
    private MrEditView mUserNameEdit, mIdentityEdit;
    private IdentityCallback mIdentityCallback;

    public MrIdentityView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }


    public MrIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    /**
     * Clicks are ignored while mIdentityCallback is null. The name and identity texts are passed
     * exactly as typed.
     */
    private ButCallback mButCallback = new ButCallback() {
        @Override
        public void onClick(View view) {
            if (mIdentityCallback != null) {
               mIdentityCallback.onConfirm(view,mUserNameEdit.getEdiText(),mIdentityEdit.getEdiText());
            }

        }
    };


    @Override
    public LinearLayout init() {
        /*根布局*/
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_bh"));

        MrTitleView titleView = new MrTitleView(mContext);
        titleView.setShowService(true).setTopMargin((int) (mDevicesWHPercent[0] * 0.02467)).setShowCancel(false).setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_title_bind_identity")));
        addView(titleView.build());

        TextView mContentTv = new TextView(mContext);
        mContentTv.setIncludeFontPadding(false);
        LayoutParams mContentTvParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.8249), LayoutParams.WRAP_CONTENT);
        mContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.0402);
        mContentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_bind_identity")));
        mContentTv.setTextColor(Color.parseColor("#CC333333"));
        // The text size here scales from mDevicesWHPercent[1], while MrEditView scales its text
        // from index 0.
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.0442));
        mContentTv.setTypeface(BaseTypeface.getMr_W(mContext));
        addView(mContentTv, mContentTvParams);

        mUserNameEdit = new MrEditView(mContext);
        // build() is called at the end of the chain and the MrEditView itself is then added,
        // whereas MrForgetView adds the value build() returns. setShowPawMode(false) keeps the
        // field as plain text.
        mUserNameEdit.setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_user")).setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_name"))).setShowPawMode(false).setTopMargin((int) (mDevicesWHPercent[1] * 0.0482)).build();

        addView(mUserNameEdit);

        mIdentityEdit = new MrEditView(mContext);
        mIdentityEdit.setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_ideneity")).setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_identity_card"))).setShowPawMode(false).setTopMargin((int) (mDevicesWHPercent[1] * 0.0482)).build();

        addView(mIdentityEdit);

        MrButView mConfirmText = new MrButView(mContext);
        // The confirm button gets an explicit width, height, background and text color, and its
        // clicks go to mButCallback.
        mConfirmText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_mr_confirm"))).setTextColor(Color.parseColor("#fff8f0")).setHeight((int) (mDevicesWHPercent[1] * 0.1206)).setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_but")).setButCallback(mButCallback).setWidth((int) (mDevicesWHPercent[0] * 0.808)).setTopMargin((int) (mDevicesWHPercent[1] * 0.0704)).build();
        addView(mConfirmText);
        return this;
    }


    /**
     * Replaces any earlier callback. It works whether called before or after init, because
     * mButCallback reads the field only when a click happens.
     */
    public MrIdentityView setCallback(IdentityCallback identityCallback){
        mIdentityCallback = identityCallback;
        return this;
    }
}
