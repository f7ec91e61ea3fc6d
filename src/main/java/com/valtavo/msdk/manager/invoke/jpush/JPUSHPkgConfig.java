/*
 * Drives an optional push SDK through reflection, so this code runs whether or not that SDK is
 * packaged. The constructor asks TFactory for an object by class name and stores it in a static
 * field. Each public method then looks up a public method of the same name on that object's class,
 * with an exact parameter type, and invokes it; when the object is null it only logs. Reflection
 * failures are printed and swallowed, so callers never see an exception.
 */
package com.valtavo.msdk.manager.invoke.jpush;

import android.app.Activity;

import com.valtavo.msdk.manager.invoke.TFactory;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.lang.reflect.Method;

public class JPUSHPkgConfig {

    private static final String JPUSH_SDK = "com.valtavo.jpush.JPUSHSDK";
    private static final String TAG = JPUSHPkgConfig.class.getName();
    private static JPUSHPkgConfig instance = null;
    private static Object thirdSdk = null;


    public static JPUSHPkgConfig getInstance() {
        if (instance == null) {
            synchronized (JPUSHPkgConfig.class) {
                if (instance == null) {
                    instance = new JPUSHPkgConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so any direct new call also replaces the shared thirdSdk used by
     * the singleton.
     */
    public JPUSHPkgConfig() {
        thirdSdk = TFactory.getClass(JPUSH_SDK);
    }


    /**
     * 初始化推送SDK
     */
    public void init(Activity activity) {
        if (thirdSdk != null) {
            try {
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                // getMethod matches the declared parameter type exactly, so a target method
                // declared with another parameter type is not found; the resulting
                // NoSuchMethodException is caught below.
                Method initMethod = thirdSdk.getClass().getMethod("init", clsArr);
                initMethod.invoke(thirdSdk, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到推送sdk");
        }
    }


    /**
     * 设置推送SDK使用的Intent类
     */
    public void setJGIntentClass(Class<?> mIntentClass) {
        if (thirdSdk != null) {
            try {
                Class[] clsArr = new Class[1];
                // The target takes a Class argument, so the lookup type is Class.class itself.
                clsArr[0] = Class.class;
                Method initMethod = thirdSdk.getClass().getMethod("setJGIntentClass", clsArr);
                initMethod.invoke(thirdSdk, mIntentClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到推送sdk");
        }
    }

    public String getRegistrationID(Activity activity) {
        // The empty string is returned when the SDK is absent, when the lookup or call fails, or
        // when the result is null, because toString on null throws and is caught.
        String sequence = "";
        if (thirdSdk != null) {
            try {
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                Method method = thirdSdk.getClass().getMethod("getRegistrationID", clsArr);
                Object result = method.invoke(thirdSdk, activity);
                sequence = result.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SOLogUtil.d(TAG, "未检测到推送sdk");
        }
        return sequence;
    }

}
