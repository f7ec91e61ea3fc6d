/*
 * Holds two serializable settings: an integer SDK_UI and a boolean onlyShowPhoneLogin, each with a
 * plain setter and getter.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;

public class XpAppConfigModel implements Serializable {

    /**
     * Starts at 1 rather than 0, so an instance whose setter is never called reports 1.
     * onlyShowPhoneLogin defaults to false.
     */
    private int SDK_UI = 1;
    private boolean onlyShowPhoneLogin;

    public void setSDK_UI(int SDK_UI) {
        this.SDK_UI = SDK_UI;
    }

    public void setOnlyShowPhoneLogin(boolean onlyShowPhoneLogin) {
        this.onlyShowPhoneLogin = onlyShowPhoneLogin;
    }

    public int getSDK_UI() {
        return SDK_UI;
    }

    public boolean isOnlyShowPhoneLogin() {
        return onlyShowPhoneLogin;
    }

    @Override
    public String toString() {
        return "XpAppConfigModel{" +
                "SDK_UI=" + SDK_UI +
                ", onlyShowPhoneLogin=" + onlyShowPhoneLogin +
                '}';
    }
}
