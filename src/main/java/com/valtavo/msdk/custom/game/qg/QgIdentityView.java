/*
 * Builds the identity-verification panel: a title bar without a cancel button, an explanatory tip,
 * rows for a name and an identity card number, and a confirm button. On confirm, mButCallback
 * reads the text of both rows and hands it to the IdentityCallback. The rows are created in
 * init(), so the button only works on a built view. setCallback may be called at any time, because
 * the callback is looked up on each click.
 */
package com.valtavo.msdk.custom.game.qg;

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
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.util.XiPuUtil;

/***
 * 实名认证效果弹窗
 */
public class QgIdentityView extends BaseLinearLayout {

     private QgEditView mUserNameEdit,mIdentityEdit;
     private IdentityCallback mIdentityCallback;

    /**
     * Passes both texts as typed, empty ones included, and does nothing while no callback is set.
     */
    private ButCallback mButCallback = new ButCallback() {
        @Override
        public void onClick(View v) {
            if(mIdentityCallback != null) mIdentityCallback.onConfirm(v,mUserNameEdit.getEdiText(),mIdentityEdit.getEdiText());
        }
    };

    public QgIdentityView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg"));

        QgTitleView mTitleView = new QgTitleView(mContext);
        // Cancel is hidden and its handler is empty, so this title offers no way to dismiss the
        // panel.
        addView(mTitleView.setShowService(true).setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_title_bind_identity")))
                .setShowCancel(false).setShowService(true).setTitleCallback(new TitleCallback() {
            @Override
            public void onCancel() {}
        }).build());

        TextView contentTv = new TextView(mContext);
        contentTv.setIncludeFontPadding(false);
        // The tip uses the same width factor, 0.6178, as each QgEditView row, so its text wraps
        // within the column of the input rows.
        LayoutParams mContentTvParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.6178), LayoutParams.WRAP_CONTENT);
        mContentTvParams.topMargin = (int) (mDevicesWHPercent[1] * 0.03444);
        contentTv.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_bind_identity")));
        contentTv.setTextColor(Color.parseColor("#C98555"));
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.03));
        contentTv.setTypeface(BaseTypeface.getMr_W(mContext));
        addView(contentTv,mContentTvParams);

        mUserNameEdit = new QgEditView(mContext);
        // Both rows pass setShowPawMode(false), so their input stays plain text and they get no
        // toggle.
        mUserNameEdit.setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_user")).setHint(mContext.getString(XiPuUtil.selectFindRes
                (mContext, "string", "xp_hint_name"))).setShowPawMode(false).setTopMargin((int) (mDevicesWHPercent[1] * 0.04504)).build();
        addView(mUserNameEdit);

        mIdentityEdit = new QgEditView(mContext);
        mIdentityEdit.setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_ideneity")).setHint(mContext.getString
                (XiPuUtil.selectFindRes(mContext, "string", "xp_hint_identity_card"))).setShowPawMode(false).setTopMargin((int) (mDevicesWHPercent[1] * 0.04504)).build();
        addView(mIdentityEdit);

        QgButView mConfirmText = new QgButView(mContext);
        // The confirm button shares mButCallback, so it reads the current text of both rows at the
        // moment it is clicked.
        mConfirmText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm"))).setTopMargin((int) (mDevicesWHPercent[1] * 0.06006))
                   .setButCallback(mButCallback).build();
        addView(mConfirmText);

        return this;
    }

    public QgIdentityView setCallback(IdentityCallback identityCallback){
        this.mIdentityCallback = identityCallback;
        return this;
    }

}
