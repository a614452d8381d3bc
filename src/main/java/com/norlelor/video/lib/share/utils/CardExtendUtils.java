package com.norlelor.video.lib.share.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads a card's extend data (CardInfoModel.getExtend()).
 */
public class CardExtendUtils {
    /** The key's value as a boolean ("true"/"1" count as true), or defaultValue when absent. */
    public static boolean getBoolean(JSONObject extend, String key, boolean defaultValue) {
        if (extend == null || !extend.containsKey(key) || extend.get(key) == null) {
            return defaultValue;
        }
        Object value = extend.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = String.valueOf(value).trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
