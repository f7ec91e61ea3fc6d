/*
 * A configurable button: a background image with one centred XiPuTextView, laid out with
 * LinearLayout params. The chained setters only store values. init() reads them, fills defaults
 * for any left at -1 and builds the view, so a setter has effect only if called before init()
 * runs. The default size is 30% of mDevicesWHPercent[0] by 10% of mDevicesWHPercent[1]. A setter
 * value passed to QgButView overrides each default.
 */
package com.valtavo.msdk.custom.game.qg;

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

public class QgButView extends BaseRelativeLayout {

    private String mText;
    /**
     * For the int fields below, -1 means "not set". init() replaces -1 with a default, so -1
     * itself can never be kept as a chosen value.
     */
    private int mTextColor = -1;
    private int mTextSize = -1;
    private ButCallback mButCallback;
    private int mBg = -1;
    private Typeface mTypeface;
    private int mTopMargin = -1;
    private int mWidth = -1;
    private int mHeight = -1;
    private boolean mIsOpenStroke = false;
    private int mStorkColor = BaseColor.MR_S_W;
    private float mLetterSpacing = 0;

    public QgButView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgButView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    @Override
    public RelativeLayout init() {
        // A listener is attached only if a callback was stored before init() runs. Calling
        // setButCallback later attaches nothing, and the button then ignores clicks.
        if (mButCallback != null) setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mButCallback.onClick(view);
            }
        });

        setGravity(Gravity.CENTER);

        // Each dimension falls back only when it is -1. For example, with device values 1000 and
        // 600 and nothing set, the button is 300 x 60 px. These params are replaced if a parent
        // adds the view with params of its own.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                (mWidth == -1 ? (int) (mDevicesWHPercent[0] * 0.3) : mWidth),
                (mHeight == -1 ? (int) (mDevicesWHPercent[1] * 0.1) : mHeight)
        );
        if (mTopMargin != -1) mLayoutParams.topMargin = mTopMargin;
        setLayoutParams(mLayoutParams);

        // Only -1 is swapped for the default image. Any other value, including 0, goes straight to
        // setBackgroundResource, and 0 clears the background.
        if (mBg == -1) mBg = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_but");
        setBackgroundResource(mBg);

        if (mTextColor == -1) mTextColor = Color.parseColor("#FFFFF9");
        // The default text size is 3.6% of mDevicesWHPercent[0], for example 36 px when that value
        // is 1000.
        if (mTextSize == -1) mTextSize = (int) (mDevicesWHPercent[0] * 0.036);

        addView(new XiPuTextView(mContext)
                .setIsOpenGradual(false)
                .setIsOpenStroke(false)
                .setXiPuTextColor(mTextColor)
                .setXiPuText(mText)
                .setXiPuTextSize(mTextSize)
                .setIsOpenStroke(mIsOpenStroke)
                .setXiPuLetterSpacing(mLetterSpacing)
                .setStrokeColor(mStorkColor)
                .build()
        );

        return this;
    }

    public QgButView setTopMargin(int topMargin) {
        this.mTopMargin = topMargin;
        return this;
    }

    public QgButView setBg(int mBg) {
        this.mBg = mBg;
        return this;
    }

    public QgButView setXiPuLetterSpacing(float letterSpacing) {
        this.mLetterSpacing = letterSpacing;
        return this;
    }

    public QgButView setWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    public QgButView setHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }

    public QgButView setText(String mText) {
        this.mText = mText;
        return this;
    }

    public QgButView setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        return this;
    }

    public QgButView setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
        return this;
    }

    /**
     * Must be called before init(). See the null check there, which decides whether a click
     * listener exists at all.
     */
    public QgButView setButCallback(ButCallback mButCallback) {
        this.mButCallback = mButCallback;
        return this;
    }

    public QgButView setTypeface(Typeface mTypeface) {
        this.mTypeface = mTypeface;
        return this;
    }

    public QgButView setStorkColor(int mStorkColor) {
        this.mStorkColor = mStorkColor;
        return this;
    }

    public QgButView setIsOpenStroke(boolean mIsOpenStroke) {
        this.mIsOpenStroke = mIsOpenStroke;
        return this;
    }
}
