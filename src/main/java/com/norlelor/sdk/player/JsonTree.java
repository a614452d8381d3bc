package com.norlelor.sdk.player;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Flattens a JSON tree into one object whose keys are the paths of the leaves, joined with dots,
 * with array indexes as path parts: {"ads":[{"qr":{"qrTitle":"t"}}]} gives {"ads.0.qr.qrTitle":"t"}.
 */
public final class JsonTree {
    private JsonTree() {
    }

    /**
     * prefix: the path of json within the whole tree (null at the root); into: the object the
     * leaves are added to (null makes a new one), which is returned.
     */
    public static JSONObject flat(JSONObject json, String prefix, JSONObject into) {
        JSONObject result = into == null ? new JSONObject() : into;
        if (json == null) {
            return result;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            add(path(prefix, entry.getKey()), entry.getValue(), result);
        }
        return result;
    }

    private static void add(String path, Object value, JSONObject result) {
        if (value instanceof JSONObject) {
            flat((JSONObject) value, path, result);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                add(path(path, String.valueOf(i)), array.get(i), result);
            }
        } else {
            result.put(path, value);
        }
    }

    private static String path(String prefix, String key) {
        return prefix == null || prefix.isEmpty() ? key : prefix + "." + key;
    }
}
