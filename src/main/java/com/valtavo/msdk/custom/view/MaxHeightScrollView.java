package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.widget.ScrollView;

/**
 * ScrollView that wraps its content up to a maximum height and scrolls beyond it.
 */
public class MaxHeightScrollView extends ScrollView {
    private final int mMaxHeight;

    /**
     * @param maxHeight the largest measured height, in px
     */
    public MaxHeightScrollView(Context context, int maxHeight) {
        super(context);
        this.mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's limit still applies when it is smaller than the maximum.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
