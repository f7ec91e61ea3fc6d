package com.valtavo.msdk.custom.game;

/**
 * Stroke colours of the outlined texts of the themed UIs.
 */
public class BaseColor {

    /** Mori/Qinggong: outline of button texts on the default button plate */
    public static final int MR_S_W = 0xFF9D572A;
    /** Mori: outline of confirm texts on the xp_mr_btn_confirm plate */
    public static final int MR_S_W2 = 0xFF6B3514;
    /** Chuanqi: outline of the gold gradient texts (XiPuTextView default) */
    public static final int CQ_S_W = 0xFF4A1F0A;
}
