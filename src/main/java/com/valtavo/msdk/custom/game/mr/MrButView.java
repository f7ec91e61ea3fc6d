/*
 * Builds a centered button from values gathered by chained setters. init reads those values once,
 * so each setter must be called before init runs. Int options left at the sentinel -1 fall back to
 * defaults in init: 0.82 by 0.12 of mDevicesWHPercent for size, the xp_mr_bg_but image for the
 * background, and #fff8f0 for the text. The label is one XiPuTextView with a stroke of width 2.
 * The stroke is on by default in BaseColor.MR_S_W. Clicks reach the ButCallback only if one was
 * set before init.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.custom.game.BaseColor;
import com.valtavo.msdk.custom.game.BaseRelativeLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.XiPuUtil;

public class MrButView extends BaseRelativeLayout {
    /**
     * -1 marks an option as unset. mStorkColor needs no sentinel because every constructor gives
     * it a default.
     */
    private int mTopMargin = -1, mBg = -1, mWidth = -1, mHeight = -1, mTextColor = -1, mStorkColor;
    private String mText;
    private boolean mIsOpenStroke;
    private Typeface mTypeface;
    private ButCallback mButCallback;

    public MrButView(Context context) {
        super(context, BaseSize.MR);
        mIsOpenStroke = true;
        mStorkColor = BaseColor.MR_S_W;
    }

    public MrButView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
        mIsOpenStroke = true;
        mStorkColor = BaseColor.MR_S_W;
    }

    public MrButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
        mIsOpenStroke = true;
        mStorkColor = BaseColor.MR_S_W;
    }

    @Override
    public RelativeLayout init() {
        // The listener is attached only when a callback exists at init time. A callback set later
        // is stored but never wired to clicks.
        if (mButCallback != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mButCallback.onClick(v);
                }
            });
        }
        setGravity(Gravity.CENTER);
        // These are LinearLayout.LayoutParams, so they suit a LinearLayout parent. A parent that
        // passes its own params to addView replaces them, size and margin included. For example, a
        // value of 1000 at both indexes gives a default of 820 by 120 px.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mWidth == -1 ? (int) (mDevicesWHPercent[0] * 0.82) : mWidth, mHeight == -1 ? (int) (mDevicesWHPercent[1] * 0.12) : mHeight);
        if (mTopMargin != -1)
            mLayoutParams.topMargin = mTopMargin;

        setLayoutParams(mLayoutParams);

        // Any value other than -1 is passed on as a resource id. So 0 reaches
        // setBackgroundResource, which then clears the background.
        if (mBg == -1)
            mBg = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_but");

        setBackgroundResource(mBg);

        // As with mBg, only the exact value -1 triggers the default text color.
        if (mTextColor == -1)
            mTextColor = Color.parseColor("#fff8f0");

        //添加描边着色
        addView(new XiPuTextView(mContext).
                setXiPuTextColor(mTextColor).
                setXiPuText(mText).
                setXiPuTypeface(mTypeface).
                setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.0437)).
                setIsOpenStroke(mIsOpenStroke).
                setStrokeColor(mStorkColor).
                setStrokeWidth(2).
                build());
        return this;
    }

    public MrButView setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        return this;
    }

    public MrButView setBg(int bgRes) {
        mBg = bgRes;
        return this;
    }

    public MrButView setWidth(int width) {
        mWidth = width;
        return this;
    }

    public MrButView setHeight(int height) {
        mHeight = height;
        return this;
    }

    public MrButView setText(String txt) {
        mText = txt;
        return this;
    }

    public MrButView setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public MrButView setButCallback(ButCallback butCallback) {
        mButCallback = butCallback;
        return this;
    }

    public MrButView setTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public MrButView setStorkColor(int storkColor) {
        mStorkColor = storkColor;
        return this;
    }

    public MrButView setIsOpenStroke(boolean openStroke) {
        mIsOpenStroke = openStroke;
        return this;
    }
}
