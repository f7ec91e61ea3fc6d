// Stand-in for the pool framework's PoolSdkConfig, which no registry serves: the config the host
// fills with setConfig.
package com.sybevio.app.sdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys read: screenOrientation, JGPushIntentClass, logincheckurl, createorderurl, sdksimplename,
 * sdkversioncode, gamesimplename, usertype.
 */
public class PoolSdkConfig {
    private static final Map<String, String> CONFIG = new HashMap<>();

    /**
     * Replaces the whole config.
     */
    public static synchronized void setConfig(Map<String, String> config) {
        CONFIG.clear();
        CONFIG.putAll(config);
    }

    /**
     * "" for a key the config lacks.
     */
    public static synchronized String getConfigByKey(String key) {
        String value = CONFIG.get(key);
        return value == null ? "" : value;
    }
}
