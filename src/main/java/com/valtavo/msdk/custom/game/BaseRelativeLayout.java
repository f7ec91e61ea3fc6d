/*
 * Same base as BaseLinearLayout but for a RelativeLayout. Each constructor converts the first two
 * WHPercent values to a screen-based size through SODensityUtil, and build() removes all children
 * before returning the result of the subclass's init().
 */
package com.valtavo.msdk.custom.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valtavo.startobj.util.device.SODensityUtil;

public abstract class BaseRelativeLayout extends RelativeLayout{
    protected Context mContext;
    protected int[] mDevicesWHPercent;

    public BaseRelativeLayout(Context context,double [] WHPercent) {
        super(context);
        this.mContext = context;
        mDevicesWHPercent = SODensityUtil.getDevicesWHPercent(context,WHPercent[0],WHPercent[1]);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, double [] WHPercent) {
        super(context, attrs);
        this.mContext = context;
        mDevicesWHPercent = SODensityUtil.getDevicesWHPercent(context,WHPercent[0],WHPercent[1]);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, double [] WHPercent) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mDevicesWHPercent = SODensityUtil.getDevicesWHPercent(context,WHPercent[0],WHPercent[1]);
    }

    public abstract RelativeLayout init();

    /**
     * Clearing first makes build() repeatable: calling it twice leaves only the views added by the
     * last init().
     */
    public RelativeLayout build() {
        /**
         * 1、删除所有子布局；
         */
        this.removeAllViews();
        /**
         * 2、自定义布局
         */
        return init();

    }
}
