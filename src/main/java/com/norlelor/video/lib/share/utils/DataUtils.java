package com.norlelor.video.lib.share.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DataUtils {
    /** The JSON object of the text; null for empty text. Malformed text throws fastjson's JSONException. */
    public static JSONObject parseToJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json);
    }

    /** A short text of an album for logs: its ids, name and channel; "null" for none. */
    public static String albumInfoToString(com.norlelor.tvapi.tv2.model.Album album) {
        if (album == null) {
            return "null";
        }
        return "Album{qpId=" + album.qpId + ", tvQid=" + album.tvQid + ", name=" + album.name + ", chnId=" + album.chnId + "}";
    }
}
