/*
 * Builds an announcement panel on a background image: a title bar, a scrollable body rendered from
 * HTML, and a confirm button, stacked vertically. Callers set the title text, content and
 * callback, then call init(). Each constructor creates the same ButCallback, which forwards a
 * button tap to AnnouncementCallback.onConfirm() if a callback is present at tap time. The title
 * bar is a QgTitleView configured with no back button and no service link.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.AnnouncementCallback;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 公告
 */
public class QgAnnouncementView extends BaseLinearLayout {

    private ButCallback mButCallback;
    private String mContent;
    private String mConfirm;
    private String mTitleContent;
    private AnnouncementCallback mAnnouncementCallback;

    public QgAnnouncementView(Context context) {
        super(context, BaseSize.QG_BH);
        // The forwarding callback reads mAnnouncementCallback only when tapped, so setCallback()
        // may be called before or after init().
        mButCallback = new ButCallback() {
            @Override
            public void onClick(View v) {
                if (mAnnouncementCallback != null) {
                    mAnnouncementCallback.onConfirm(v);
                }
            }
        };
    }

    public QgAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG_BH);
        mButCallback = new ButCallback() {
            @Override
            public void onClick(View v) {
                if (mAnnouncementCallback != null) {
                    mAnnouncementCallback.onConfirm(v);
                }
            }
        };
    }

    public QgAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG_BH);
        mButCallback = new ButCallback() {
            @Override
            public void onClick(View v) {
                if (mAnnouncementCallback != null) {
                    mAnnouncementCallback.onConfirm(v);
                }
            }
        };
    }

    /**
     * Holds the title bar built in init(); null before then.
     */
    private QgTitleView mQgTitleView;

    @Override
    public LinearLayout init() {
        initRootLayout(this);

        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_bh"));
        //标题
        addView(mQgTitleView = (QgTitleView) new QgTitleView(mContext)
                .setTitle(mTitleContent)
                .setHeight((int) (mDevicesWHPercent[1] * 0.0688))
                .setShowCancel(false)
                .setShowService(false)
                .setTitleCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {

                    }
                })
                .build());

        //提示内容
        ScrollView mHintScrollView = new ScrollView(mContext);
        mHintScrollView.setPadding(0, 0, 0, 0);
        // Fixed box of 0.6458 of the width basis by 0.43 of the height basis; longer content
        // scrolls inside it.
        LayoutParams mHintScrollViewParams = new LayoutParams(
                (int) (mDevicesWHPercent[0] * 0.6458),
                (int) (mDevicesWHPercent[1] * 0.43)
        );
        mHintScrollViewParams.setMargins(0, (int) (mDevicesWHPercent[1] * 0.04), 0, 0);
        // Turns off the overscroll glow at the top and bottom of the body.
        mHintScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        TextView mHint = new TextView(mContext);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(Gravity.LEFT);
        mHint.setTextColor(Color.parseColor("#C98555"));
        // Null or empty content leaves the body blank rather than passing it to Html.fromHtml().
        if(!TextUtils.isEmpty(mContent)){
            // API 24 and later require a mode flag; FROM_HTML_MODE_LEGACY gives the same parsing
            // as the older one-argument call below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mHint.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
            }else{
                mHint.setText(Html.fromHtml(mContent));
            }
        }
        mHint.setTypeface(BaseTypeface.getMr_W(mContext));
        // Pixel size tied to the height basis, e.g. 0.033 × 600 = 19 px.
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[1] * 0.033));
        mHintScrollView.addView(mHint);
        addView(mHintScrollView,mHintScrollViewParams);
        //知道了
        QgButView mConfirmText = new QgButView(mContext);
        // The button label comes from a string resource, and the tap goes to mButCallback, which
        // forwards it to the announcement callback.
        mConfirmText.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_qg_i_know")))
                .setBg(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_btn_confirm"))
                .setButCallback(mButCallback)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.04))
                .build();
        addView(mConfirmText);
        return this;
    }

    public QgAnnouncementView setContent(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public QgAnnouncementView setTitleContent(String mTitleContent) {
        this.mTitleContent = mTitleContent;
        return this;
    }

    public QgAnnouncementView setConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
        return this;
    }

    public QgAnnouncementView setCallback(AnnouncementCallback announcementCallback) {
        this.mAnnouncementCallback = announcementCallback;
        return this;
    }

}
