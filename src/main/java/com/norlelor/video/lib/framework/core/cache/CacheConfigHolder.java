package com.norlelor.video.lib.framework.core.cache;

import com.norlelor.video.buildcfg.BuildConfigReader;

/**
 * Build configuration values by name (the APK_* / ENABLE_* settings of the build), read from the
 * host build config.
 */
public class CacheConfigHolder {
    private static final CacheConfigHolder sInstance = new CacheConfigHolder();

    public static CacheConfigHolder getInstance() {
        return sInstance;
    }

    /** The setting's text, or defValue when the build does not set it. */
    public String getString(String key, String defValue) {
        String value = BuildConfigReader.readString(key);
        return value.length() == 0 ? defValue : value;
    }
}
