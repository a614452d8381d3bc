package com.norlelor.video.buildcfg;

import com.norlelor.video.module.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * Reads the host's build flags (com.norlelor.video.BuildConfig) by field name, so that the host
 * application does not link the build config class directly. A missing field reads as false / "".
 */
public class BuildConfigReader {
    private static final String TAG = "BuildConfigReader";
    private static final String BUILD_CONFIG = "com.norlelor.video.BuildConfig";

    public static boolean readBoolean(String name) {
        Object value = read(name);
        return value instanceof Boolean && (Boolean) value;
    }

    public static String readString(String name) {
        Object value = read(name);
        return value != null ? String.valueOf(value) : "";
    }

    private static Object read(String name) {
        try {
            Field field = Class.forName(BUILD_CONFIG).getField(name);
            return field.get(null);
        } catch (Exception e) {
            LogUtils.w(TAG, "read ", name, " failed: ", e);
            return null;
        }
    }
}
