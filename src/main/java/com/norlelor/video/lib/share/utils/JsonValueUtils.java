package com.norlelor.video.lib.share.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads one value of a fastjson object: the default when the object is null, the key is absent or
 * the value does not convert to the asked type.
 */
public class JsonValueUtils {

    public static int getInt(JSONObject object, String key, int defValue) {
        if (object == null || !object.containsKey(key)) {
            return defValue;
        }
        try {
            Integer value = object.getInteger(key);
            return value == null ? defValue : value;
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defValue) {
        if (object == null || !object.containsKey(key)) {
            return defValue;
        }
        try {
            Boolean value = object.getBoolean(key);
            return value == null ? defValue : value;
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static String getString(JSONObject object, String key, String defValue) {
        if (object == null || !object.containsKey(key)) {
            return defValue;
        }
        String value = object.getString(key);
        return value == null ? defValue : value;
    }
}
