/*
 * Base for a vertical layout sized as a share of the device screen. Each constructor passes the
 * first two WHPercent values to SODensityUtil, which returns a width and height. build() clears
 * existing children and then runs the subclass's init(), so repeated builds don't stack views.
 * Subclasses can call initRootLayout to apply that size and centre a layout inside a
 * RelativeLayout parent.
 */
package com.valtavo.msdk.custom.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.startobj.util.device.SODensityUtil;

public abstract class BaseLinearLayout extends LinearLayout {

    protected Context mContext;
    /**
     * Width is at index 0 and height at index 1, used as pixel sizes for RelativeLayout params;
     * WHPercent must therefore hold at least two values.
     */
    protected int[] mDevicesWHPercent;

    public BaseLinearLayout(Context context,double [] WHPercent) {
        super(context);
        this.mContext = context;
        mDevicesWHPercent = SODensityUtil.getDevicesWHPercent(context,WHPercent[0],WHPercent[1]);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, double [] WHPercent) {
        super(context, attrs);
        this.mContext = context;
        mDevicesWHPercent = SODensityUtil.getDevicesWHPercent(context,WHPercent[0],WHPercent[1]);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, double [] WHPercent) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mDevicesWHPercent = SODensityUtil.getDevicesWHPercent(context,WHPercent[0],WHPercent[1]);
    }

    public abstract LinearLayout init();

    public LinearLayout build() {
        /**
         * 1、删除所有子布局；
         */
        this.removeAllViews();
        /**
         * 2、自定义布局
         */
        return init();

    }

    /**
     * 初始化视图
     */
    protected void initRootLayout(LinearLayout linearLayout){
        //居中
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // These params only take effect when the layout's parent is a RelativeLayout.
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        lp_ll.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(lp_ll);
    }


}
