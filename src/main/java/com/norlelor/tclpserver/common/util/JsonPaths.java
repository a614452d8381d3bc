package com.norlelor.tclpserver.common.util;

import com.alibaba.fastjson.JSONObject;

public class JsonPaths {
    /** The value at data.object.key converted to the type, or null when absent or not convertible. */
    public static <T> T get(JSONObject data, String object, String key, Class<T> type) {
        if (data == null) {
            return null;
        }
        JSONObject inner = data.getJSONObject(object);
        if (inner == null || !inner.containsKey(key)) {
            return null;
        }
        try {
            return inner.getObject(key, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
