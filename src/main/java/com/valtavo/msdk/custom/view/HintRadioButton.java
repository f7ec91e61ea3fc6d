/*
 * Extends RadioButton with state for a small badge: a radius and a centre point that all start at
 * 12, and a show flag. Every constructor calls init(), which clears the flag and creates the Paint
 * once.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class HintRadioButton extends RadioButton {
    private float mRadius = 12;
    private Paint mPaint;
    private boolean mIsShowBadge;
    private float pointX = 12;
    private float pointY = 12;

    public HintRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HintRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HintRadioButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        mIsShowBadge = false;

        mPaint = new Paint();
    }
}
