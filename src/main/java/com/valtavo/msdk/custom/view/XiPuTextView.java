/*
 * A TextView whose chained setters only store values, which build then applies: text, pixel size,
 * colour, gravity and letter spacing. Build can also apply a vertical gradient fill and set up an
 * outline. The outline is drawn by a private companion TextView that is never attached to a
 * parent. This view copies its layout params, text, measurement and layout to the companion so
 * their glyphs line up. The companion is then drawn underneath the normal fill on each draw.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseColor;

public class XiPuTextView extends TextView {
    private boolean mIsNoSpacing;
    /**
     * Text size in pixels, applied to both this view and the outline view.
     */
    private int mTextSize;
    private Typeface mTypeface;
    private String mText;
    private int mTextColor;
    private int mGravity;
    private float mLetterSpacing;

    private boolean mIsOpenGradual;
    private boolean mIsOpenStroke;
    private int[] mXGradualColor;
    /**
     * Default vertical gradient stops, running from the top of the first line to its bottom.
     */
    private int[] mYGradualColor = {Color.parseColor("#FFFCF3"),
            Color.parseColor("#F8E3A4"), Color.parseColor("#DEAC65")};
    private int mStrokeColor = BaseColor.CQ_S_W;
    private int mStrokeWidth = 1;
    /**
     * 描边画笔
     */
    private TextView mBorderText = null;

    /**
     * Font metrics cached on the first draw with spacing trim on; they are not refreshed if the
     * text size changes later.
     */
    private Paint.FontMetricsInt mFontMetricsInt;


    public XiPuTextView(Context context) {
        super(context);
        // -1 marks that no text colour was chosen, so build leaves the current colour in place.
        mTextColor = -1;
        mGravity = Gravity.CENTER;
        mLetterSpacing = 0f;
        init(context);
    }

    public XiPuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColor = -1;
        mGravity = Gravity.CENTER;
        mLetterSpacing = 0f;
        init(context);
    }

    public XiPuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextColor = -1;
        mGravity = Gravity.CENTER;
        mLetterSpacing = 0f;
        init(context);
    }

    private void init(Context context) {
        setIncludeFontPadding(false);
        // Companion view that draws only the outline; since it has no parent, this view measures,
        // lays out and draws it itself.
        mBorderText = new TextView(context);
        mBorderText.setIncludeFontPadding(false);
    }

    public XiPuTextView setXGradualColor(int[] mXGradualColor) {
        this.mXGradualColor = mXGradualColor;
        return this;
    }

    public XiPuTextView setYGradualColor(int[] mYGradualColor) {
        this.mYGradualColor = mYGradualColor;
        return this;
    }

    public XiPuTextView setIsNoSpacing(boolean mIsNoSpacing) {
        this.mIsNoSpacing = mIsNoSpacing;
        return this;
    }

    public XiPuTextView setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
        return this;
    }

    public XiPuTextView setStrokeWidth(int mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
        return this;
    }

    public XiPuTextView setIsOpenGradual(boolean mIsOpenGradual) {
        this.mIsOpenGradual = mIsOpenGradual;
        return this;
    }

    public XiPuTextView setIsOpenStroke(boolean mIsOpenStroke) {
        this.mIsOpenStroke = mIsOpenStroke;
        return this;
    }

    public XiPuTextView setXiPuTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
        return this;
    }

    public XiPuTextView setXiPuTypeface(Typeface mTypeface) {

        return this;
    }

    public XiPuTextView setXiPuText(String mText) {
        this.mText = mText;
        return this;
    }

    public XiPuTextView setXiPuTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        return this;
    }

    public XiPuTextView setXiPuGravity(int mGravity) {
        this.mGravity = mGravity;
        return this;
    }

    public XiPuTextView setXiPuLetterSpacing(float mLetterSpacing) {
        this.mLetterSpacing = mLetterSpacing;
        return this;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        mBorderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Copies this view's text into the outline view whenever they differ, so text set with
        // setText after build still gets an outline.
        CharSequence tt = mBorderText.getText();
        if (tt == null || !tt.equals(this.getText())) {
            mBorderText.setText(this.getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBorderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the outline view the same bounds so its glyphs sit exactly under the fill.
        mBorderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shifts both the outline and the fill down by a quarter of the font descent; a descent of
        // 8 px moves them down 2 px.
        if (mIsNoSpacing) {
            if (mFontMetricsInt == null) {
                mFontMetricsInt = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(mFontMetricsInt);
            }
            canvas.translate(0, mFontMetricsInt.descent / 4);
        }
        if (mIsOpenStroke) {
            // Drawn before the fill, so the fill covers the inner half of the stroke and only the
            // outer edge shows as a border.
            mBorderText.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public XiPuTextView build() {
        // The text size is set first so getLineHeight measures the final size; the gradient spans
        // one line from y 0, null positions spread the colours evenly, and CLAMP keeps the last
        // colour below that line.
        if (mIsOpenGradual && mYGradualColor != null) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            LinearGradient gradient = new LinearGradient(0, 0, 0, getLineHeight(), mYGradualColor,
                    null, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
        if (mIsOpenStroke) {
            // The outline paint is switched to stroke style, so glyphs are drawn as outlines of
            // the given width in the stroke colour.
            TextPaint tp1 = mBorderText.getPaint();
            tp1.setStrokeWidth(mStrokeWidth);
            tp1.setStyle(Paint.Style.STROKE);
            mBorderText.setTextColor(mStrokeColor);
            mBorderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mBorderText.setTypeface(mTypeface);
            mBorderText.setGravity(mGravity);
            mBorderText.setLetterSpacing(mLetterSpacing);
        }
        // The outline view's text is not set here; onMeasure copies it over during the next
        // measure.
        setText(mText);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        if (mTextColor != -1) {
            setTextColor(mTextColor);
        }
        setTypeface(mTypeface);
        setGravity(mGravity);
        setLetterSpacing(mLetterSpacing);
        invalidate();
        return this;
    }
}
