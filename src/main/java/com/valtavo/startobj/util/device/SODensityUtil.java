package com.valtavo.startobj.util.device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and unit conversion.
 */
public class SODensityUtil {

    /**
     * Design width, in px, of the shorter screen side that fromPxWidth scales from.
     */
    private static final float DESIGN_WIDTH = 750f;

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Scales a px value of the 750 px design to this screen, by its shorter side, so a size is
     * the same in portrait and landscape. E.g. a short side of 1080 turns 60 into 86.
     */
    public static int fromPxWidth(Context context, int designPx) {
        return (int) (designPx * getShortSide(context) / DESIGN_WIDTH);
    }

    /**
     * {width, height} in px as shares of the shorter screen side. E.g. a short side of 1080 with
     * 0.89 and 0.728 gives {961, 786}.
     */
    public static int[] getDevicesWHPercent(Context context, double widthPercent, double heightPercent) {
        int shortSide = getShortSide(context);
        return new int[]{(int) (shortSide * widthPercent), (int) (shortSide * heightPercent)};
    }

    private static int getShortSide(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }
}
