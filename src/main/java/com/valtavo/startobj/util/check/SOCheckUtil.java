/*
 * Holds static input checks and keeps no state.
 */
package com.valtavo.startobj.util.check;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class SOCheckUtil {

    /**
     * 是否为大陆手机号：1开头，第二位3-9，共11位数字
     */
    public static boolean isMobileNO(String mobile) {
        // The whole string must match: "13912345678" passes, "+8613912345678" fails.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
