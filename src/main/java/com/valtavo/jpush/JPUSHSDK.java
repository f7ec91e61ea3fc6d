package com.valtavo.jpush;

import android.app.Activity;

import com.valtavo.msdk.util.ParamUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Push bridge, loaded by name (JPUSHPkgConfig via TFactory) and called by reflection, so the SDK
 * also runs without this module.
 */
public class JPUSHSDK {

    /**
     * Activity opened when a notification is tapped.
     */
    private static Class<?> mIntentClass;

    public void init(Activity activity) {
        JPushInterface.setDebugMode(ParamUtil.isDebug);
        JPushInterface.init(activity.getApplicationContext());
    }

    public void setJGIntentClass(Class<?> intentClass) {
        mIntentClass = intentClass;
    }

    public String getRegistrationID(Activity activity) {
        return JPushInterface.getRegistrationID(activity.getApplicationContext());
    }
}
