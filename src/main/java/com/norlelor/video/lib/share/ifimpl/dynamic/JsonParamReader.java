/*
 * Each overload first checks that the key holds a non-null value and only then asks fastjson to
 * convert it. It catches a runtime failure of that conversion and returns the fallback instead.
 * The fallback's static type picks the overload, so read(json, "n", 5) reads an int and read(json,
 * "n", 5L) a long.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Reads one value of a configuration object, typed by its fallback: a null object, a missing key,
 * a null value or a value that does not convert to the fallback's type gives the fallback.
 */
class JsonParamReader {
    private static final String TAG = "JsonParamReader";

    private static Object value(JSONObject json, String key) {
        return json == null ? null : json.get(key);
    }

    static int read(JSONObject json, String key, int fallback) {
        // The check comes first because getIntValue turns a missing key into 0 rather than the
        // fallback. With it, {"n":"12"} gives 12 and {"n":"abc"} gives the fallback after a logged
        // failure.
        if (value(json, key) == null) {
            return fallback;
        }
        try {
            return json.getIntValue(key);
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "read int ", key, ": ", e);
            return fallback;
        }
    }

    static long read(JSONObject json, String key, long fallback) {
        if (value(json, key) == null) {
            return fallback;
        }
        try {
            return json.getLongValue(key);
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "read long ", key, ": ", e);
            return fallback;
        }
    }

    static float read(JSONObject json, String key, float fallback) {
        if (value(json, key) == null) {
            return fallback;
        }
        try {
            return json.getFloatValue(key);
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "read float ", key, ": ", e);
            return fallback;
        }
    }

    static boolean read(JSONObject json, String key, boolean fallback) {
        if (value(json, key) == null) {
            return fallback;
        }
        try {
            return json.getBooleanValue(key);
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "read boolean ", key, ": ", e);
            return fallback;
        }
    }

    static String read(JSONObject json, String key, String fallback) {
        Object value = value(json, key);
        if (value == null) {
            return fallback;
        }
        // Any non-null value comes back as text, so the number 12 gives "12"; this overload never
        // falls back because of a wrong type.
        return json.getString(key);
    }
}
