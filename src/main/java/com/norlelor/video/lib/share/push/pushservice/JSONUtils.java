package com.norlelor.video.lib.share.push.pushservice;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads a value of a JSON object with a fallback for a null object, a missing or null value, or a
 * value of another type.
 */
public class JSONUtils {
    public static String getString(JSONObject json, String key, String fallback) {
        if (json == null) {
            return fallback;
        }
        String value = json.getString(key);
        return value == null ? fallback : value;
    }

    public static int getInt(JSONObject json, String key, int fallback) {
        if (json == null || json.get(key) == null) {
            return fallback;
        }
        try {
            return json.getIntValue(key);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
