package com.norlelor.video.lib.framework.core.utils;

import java.lang.reflect.Method;

/**
 * Android system properties (android.os.SystemProperties, reached by reflection).
 */
public class SysPropUtils {
    private static final String TAG = "SysPropUtils";

    public static String get(String key, String defValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defValue);
            return value == null ? defValue : value;
        } catch (Throwable e) {
            LogUtils.w(TAG, "get ", key, " failed: ", e);
            return defValue;
        }
    }

    public static void set(String key, String value) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method set = cls.getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (Throwable e) {
            LogUtils.w(TAG, "set ", key, " failed: ", e);
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        String value = get(key, null);
        if (StringUtils.isEmpty(value)) {
            return defValue;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value) || "on".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value);
    }

    public static int getInt(String key, int defValue) {
        return StringUtils.parse(get(key, null), defValue);
    }
}
