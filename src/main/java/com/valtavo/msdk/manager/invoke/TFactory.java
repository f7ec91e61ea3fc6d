package com.valtavo.msdk.manager.invoke;

/**
 * Creates optional modules by class name, so the SDK runs without them.
 */
public class TFactory {

    /**
     * A new instance made with the public no-arg constructor, or null when the class is absent or
     * cannot be created.
     */
    public static Object getClass(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
