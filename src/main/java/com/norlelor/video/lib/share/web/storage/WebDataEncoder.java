/*
 * Static readers of the page's parsed JSON, one per key, each passing data straight to fastjson.
 * data must not be null; a missing key gives null for text and 0 for numbers.
 */
package com.norlelor.video.lib.share.web.storage;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads the fields an H5 page sends with its bridge calls (the page's JSON keys).
 */
public class WebDataEncoder {
    public static String getAlbum(JSONObject data) {
        return data.getString("album");
    }

    /**
     * Reads the same key as getAlbum, "album".
     */
    public static String getAlbumJson(JSONObject data) {
        return getAlbum(data);
    }

    public static String getAlbumList(JSONObject data) {
        return data.getString("albumList");
    }

    public static String getPlayListName(JSONObject data) {
        return data.getString("plName");
    }

    public static String getFrom(JSONObject data) {
        return data.getString("from");
    }

    public static String getBuySource(JSONObject data) {
        return data.getString("buy_source");
    }

    public static String getBuyFrom(JSONObject data) {
        return data.getString("buy_from");
    }

    public static String getState(JSONObject data) {
        return data.getString("state");
    }

    public static String getEventId(JSONObject data) {
        return data.getString("eventid");
    }

    /**
     * getIntValue gives 0 when "page_type" is absent or null, so a 0 cannot be told apart from a
     * missing value.
     */
    public static int getPageType(JSONObject data) {
        return data.getIntValue("page_type");
    }

    public static int getEnterType(JSONObject data) {
        return data.getIntValue("enter_type");
    }

    public static String getH5PlayType(JSONObject data) {
        return data.getString("h5PlayType");
    }

    public static String getToPlay(JSONObject data) {
        return data.getString("toPlay");
    }

    public static String getFromH5(JSONObject data) {
        return data.getString("fromH5");
    }
}
