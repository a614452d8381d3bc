package com.norlelor.video.lib.share.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads values of fastjson objects and arrays for the feed items and pingbacks: the plain values
 * as JsonValueUtils reads them, plus nested objects and arrays (the default, or null, when the
 * container is null, the key or index is absent or the value is of another type).
 */
public class JsonUtils extends JsonValueUtils {

    public static JSONObject getJsonObject(JSONObject object, String key, JSONObject defValue) {
        if (object == null) {
            return defValue;
        }
        Object value = object.get(key);
        return value instanceof JSONObject ? (JSONObject) value : defValue;
    }

    /** The same as getJsonObject, under the name some callers use. */
    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defValue) {
        return getJsonObject(object, key, defValue);
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        if (object == null) {
            return null;
        }
        Object value = object.get(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int index) {
        if (array == null || index < 0 || index >= array.size()) {
            return null;
        }
        Object value = array.get(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
