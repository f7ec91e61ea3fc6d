package com.valtavo.msdk.custom.game;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Fonts of the themed UIs, loaded once from assets/fonts. A font that cannot be loaded falls back
 * to Typeface.DEFAULT.
 */
public class BaseTypeface {

    private static Typeface mMr_W, mCq_H, mCq_T;

    /**
     * Mori and Qinggong text font.
     */
    public static synchronized Typeface getMr_W(Context context) {
        if (mMr_W == null) mMr_W = load(context, "fonts/xp_mr_w.ttf");
        return mMr_W;
    }

    /**
     * Chuanqi body text font.
     */
    public static synchronized Typeface getCq_H(Context context) {
        if (mCq_H == null) mCq_H = load(context, "fonts/xp_cq_h.ttf");
        return mCq_H;
    }

    /**
     * Chuanqi title font.
     */
    public static synchronized Typeface getCq_T(Context context) {
        if (mCq_T == null) mCq_T = load(context, "fonts/xp_cq_t.ttf");
        return mCq_T;
    }

    private static Typeface load(Context context, String path) {
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }
}
