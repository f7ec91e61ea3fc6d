package com.valtavo.startobj.util.common;

import android.content.Context;

/**
 * Resource ids looked up by name in the host package, for builds whose R fields are not used
 * directly. Every lookup gives 0 when the name is not found.
 */
public class SOCommonUtil {

    public static int getRes4Id(Context context, String name) {
        return getRes(context, name, "id");
    }

    public static int getRes4Dra(Context context, String name) {
        return getRes(context, name, "drawable");
    }

    public static int getRes4Lay(Context context, String name) {
        return getRes(context, name, "layout");
    }

    public static int getRes4Mip(Context context, String name) {
        return getRes(context, name, "mipmap");
    }

    public static int getRes4Str(Context context, String name) {
        return getRes(context, name, "string");
    }

    public static int getRes4Col(Context context, String name) {
        return getRes(context, name, "color");
    }

    public static int getRes4Dim(Context context, String name) {
        return getRes(context, name, "dimen");
    }

    public static int getRes4Sty(Context context, String name) {
        return getRes(context, name, "style");
    }

    public static int getRes4Anim(Context context, String name) {
        return getRes(context, name, "anim");
    }

    /**
     * Styleable attribute indexes are no resources, so they are read from the host's
     * R$styleable class. A missing class or field gives 0.
     */
    public static int getRes4StyleableArrayIndex(Context context, String name) {
        try {
            return Class.forName(context.getPackageName() + ".R$styleable").getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasContext(Context context) {
        return context != null;
    }

    private static int getRes(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
