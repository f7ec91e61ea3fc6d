/*
 * Holds one lazily created instance, reachable only through getInstance because the constructor is
 * private, plus three screen orientation mode constants.
 */
package com.valtavo.msdk;

public class XiPuSDK extends BXiPuSDK {

    /**
     * 获取本类对象
     */
    private static XiPuSDK kwSDK = null;
    private static final String TAG = XiPuSDK.class.getName();

    private XiPuSDK() {
    }

    public static XiPuSDK getInstance() {
        if (kwSDK == null) {
            synchronized (XiPuSDK.class) {
                // Checked again inside the lock so a thread that waited there does not create a
                // second instance.
                if (kwSDK == null) {
                    kwSDK = new XiPuSDK();
                }
            }
        }
        return kwSDK;
    }

    public static final int SCREEN_FREEDOM = -1; //自由旋转
    public static final int SCREEN_LANDSCAPE = 6; //横屏
    public static final int SCREEN_PORTRAIT = 7; //竖屏
}
