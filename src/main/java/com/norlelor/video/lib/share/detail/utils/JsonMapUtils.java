package com.norlelor.video.lib.share.detail.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a JSON object text as a map of its keys to values of one type.
 */
public class JsonMapUtils {

    /** The object's entries with each value as cls; null when the text is not a JSON object. */
    public static <T> Map<String, T> parseMap(String json, Class<T> cls) {
        JSONObject object;
        try {
            Object parsed = JSON.parse(json);
            if (!(parsed instanceof JSONObject)) {
                return null;
            }
            object = (JSONObject) parsed;
        } catch (RuntimeException e) {
            return null;
        }
        Map<String, T> map = new LinkedHashMap<>();
        for (String key : object.keySet()) {
            map.put(key, object.getObject(key, cls));
        }
        return map;
    }
}
