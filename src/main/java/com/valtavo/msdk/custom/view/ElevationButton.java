/*
 * Draws a flat button with a shadow image under it, sized in proportion to a given layout width
 * and height. Chained setters only store values. build() removes all children, then adds the
 * shadow first and the text label second, so the label is drawn on top of the shadow.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.util.XiPuUtil;

public class ElevationButton extends RelativeLayout {
    private int mLayoutWidth;
    private int mLayoutHeight;
    private int mButHeight;
    private String mText;
    private int mTextSize;
    private Context mContext;

    public ElevationButton(Context context) {
        super(context);
        this.mContext = context;
    }

    public ElevationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ElevationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public ElevationButton setLayoutWidth(int mLayoutWidth) {
        this.mLayoutWidth = mLayoutWidth;
        return this;
    }

    public ElevationButton setLayoutHeight(int mLayoutHeight) {
        this.mLayoutHeight = mLayoutHeight;
        return this;
    }

    public ElevationButton setText(String mText) {
        this.mText = mText;
        return this;
    }

    public ElevationButton setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
        return this;
    }

    public ElevationButton setButHeight(int mButHeight) {
        this.mButHeight = mButHeight;
        return this;
    }

    /**
     * Call this after the setters; calling it again rebuilds the view with the current values.
     */
    public void build() {
        this.removeAllViews();
        init();
    }

    private void init() {
        //Elevation View
        View elevationView = new View(mContext);
        elevationView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_but_shadow"));
        // The shadow is 87.5% of mLayoutWidth wide, with an 8.6% left margin, and takes the full
        // height. It therefore shows below the label when the view is taller than the label. With
        // 600 it is 525 px wide and starts at x 51.
        LayoutParams elevationViewParams = new LayoutParams((int) (mLayoutWidth * 0.875), LayoutParams.MATCH_PARENT);
        elevationViewParams.addRule(12);
        elevationViewParams.leftMargin = (int) (mLayoutWidth * 0.086);
        this.addView(elevationView, elevationViewParams);

        TextView butText = new TextView(mContext);
        butText.setPadding(0, 0, 0, 0);
        butText.setIncludeFontPadding(false);
        butText.setGravity(Gravity.CENTER);

        if (!TextUtils.isEmpty(mText)) {
            butText.setText(mText);
        }

        // A text size of 0 means unset and falls back to 4.2% of mLayoutWidth: 600 gives 25 px.
        if (mTextSize != 0) {
            butText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        } else {
            butText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.042));
        }

        butText.setTextColor(Color.parseColor("#FFFFFF"));
        butText.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_but"));

        LayoutParams mButtonParams;
        // A button height of 0 means unset and falls back to 13% of mLayoutHeight: 400 gives 52
        // px. The width is always 83% of mLayoutWidth, which is 498 px for 600.
        if (mButHeight != 0) {
            mButtonParams = new LayoutParams((int) (mLayoutWidth * 0.83), mButHeight);
        } else {
            mButtonParams = new LayoutParams((int) (mLayoutWidth * 0.83), (int) (mLayoutHeight * 0.13));
        }

        // Centered in 600 px, the 498 px label spans x 51 to 549, so it starts at the same x as
        // the shadow.
        mButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(butText, mButtonParams);
    }
}
