/*
 * Shows an announcement dialog body: a title bar with the given title, a fixed-height scrolling
 * text area that renders the content as HTML, and a confirm button. The title and content are read
 * only inside init, so setTitleContent and setContent must be called before init for them to
 * appear. Tapping confirm is reported to the AnnouncementCallback set through setCallback, if any.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.AnnouncementCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;

public class CqAnnouncementView extends BaseLinearLayout {

    private AnnouncementCallback mAnnouncementCallback;

    private String mTitleContent;

    private String mContent;

    private String mConfirm;

    public CqAnnouncementView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    /**
     * Stores the HTML text for the body; it takes effect only if set before init builds the text
     * view.
     */
    public CqAnnouncementView setContent(String content) {
        mContent = content;

        return this;
    }

    public CqAnnouncementView setTitleContent(String content) {
        mTitleContent = content;

        return this;
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);

        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg"));

        // The title bar is built without a menu, and its text comes from mTitleContent as it
        // stands when init runs.
        addView(new CqTitleView(mContext).setShowMenu(false).setTitle(mTitleContent).build());

        ScrollView mHintScrollView = new ScrollView(mContext);
        mHintScrollView.setPadding(0, 0, 0, 0);

        // The scroll area's height is scaled by the first size value, so with 1000 it is
        // (int)(1000*0.373) = 373 px, and longer text scrolls inside it.
        LinearLayout.LayoutParams mHintScrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(mDevicesWHPercent[0]*0.373));
        mHintScrollViewParams.setMargins((int)(mDevicesWHPercent[0]*0.16),(int)(mDevicesWHPercent[1]*0.04),(int)(mDevicesWHPercent[0]*0.16),0);
        mHintScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        TextView mHint = new TextView(mContext);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(Gravity.CENTER_VERTICAL);
        mHint.setTextColor(Color.parseColor("#ffd5a5"));

        // Null or empty content leaves the body blank; otherwise it is parsed as HTML, using the
        // mode flag on Android N and later and the older single-argument call on earlier versions.
        if(!TextUtils.isEmpty(mContent)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mHint.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mHint.setText(Html.fromHtml(mContent));
            }
        }

        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(mDevicesWHPercent[0]*0.03));
        mHintScrollView.addView(mHint);
        addView(mHintScrollView,mHintScrollViewParams);

        RelativeLayout confirmLayout = new RelativeLayout(mContext);
        confirmLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mOneKeyRegisterParams = new LinearLayout.LayoutParams((int)(mDevicesWHPercent[0]*0.35),(int)(mDevicesWHPercent[1]*0.2));
        confirmLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_but"));
        // The confirm button's top margin also scales by the first size value, giving
        // (int)(1000*0.022) = 22 px when that value is 1000.
        mOneKeyRegisterParams.topMargin = (int)(mDevicesWHPercent[0]*0.022);

        XiPuTextView mConfirmText = (XiPuTextView)new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true).setXiPuTextSize((int)(mDevicesWHPercent[0]*0.036)).setStrokeWidth(6).setXiPuTypeface(BaseTypeface.getCq_H(mContext)).setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm"))).build();
        confirmLayout.addView(mConfirmText);

        addView(confirmLayout,mOneKeyRegisterParams);

        // The tapped view is passed to the callback; with no callback set, tapping confirm does
        // nothing.
        confirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnnouncementCallback != null){
                    mAnnouncementCallback.onConfirm(v);
                }
            }
        });

        return this;
    }

    public CqAnnouncementView setCallback(AnnouncementCallback callback) {
        mAnnouncementCallback = callback;

        return this;
    }
}
