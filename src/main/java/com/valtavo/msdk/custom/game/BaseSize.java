package com.valtavo.msdk.custom.game;

/**
 * Panel sizes of the themed views, as {widthShare, heightShare}. BaseLinearLayout and
 * BaseRelativeLayout turn them into pixels through SODensityUtil.getDevicesWHPercent; both shares
 * are of the shorter screen side (as the default views size themselves), so a panel has the same
 * size in portrait and landscape and always fits. E.g. on a 1080 x 1920 screen XP is 961 x 786.
 */
public class BaseSize {

    /** Default UI: standard panel */
    public static final double[] XP = {0.89, 0.728};
    /** Default UI: taller panel (account and phone login) */
    public static final double[] XP_BH = {0.89, 0.78};

    /** Chuanqi UI: standard panel */
    public static final double[] CQ = {0.9, 0.6};
    /** Chuanqi UI: small panel (tips, exit, delete account) */
    public static final double[] CQ_SV = {0.7, 0.48};
    /** Chuanqi UI: auto-login banner */
    public static final double[] CQ_SA = {0.85, 0.11};

    /** Mori UI: standard panel */
    public static final double[] MR = {0.66, 0.5};
    /** Mori UI: taller panel (announcement, privacy, rules) */
    public static final double[] MR_BH = {0.7, 0.8};
    /** Mori UI: tips panel */
    public static final double[] MR_SV = {0.6, 0.4};
    /** Mori UI: short panel (delete account) */
    public static final double[] MR_SW_SH = {0.6, 0.3};
    /** Mori UI: auto-login banner */
    public static final double[] MR_SA = {0.7, 0.11};

    /** Qinggong UI: standard panel */
    public static final double[] QG = {0.78, 0.7};
    /** Qinggong UI: taller panel (announcement, privacy, rules) */
    public static final double[] QG_BH = {0.8, 0.78};
    /** Qinggong UI: short panel (exit, delete account) */
    public static final double[] QG_SW_SH = {0.58, 0.3};
    /** Qinggong UI: tips panel */
    public static final double[] QG_TIPS = {0.7, 0.42};
    /** Qinggong UI: auto-login banner */
    public static final double[] QG_SA = {0.6, 0.1};

    /** Developer panel: [0] scales text and logo, [1] the top bar */
    public static final double[] DEV = {0.6, 1.0};
}
