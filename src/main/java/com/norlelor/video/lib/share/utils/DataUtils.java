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

    /** The album of a JSON text (as the web pages send it); null for empty or malformed text. */
    public static com.norlelor.tvapi.tv2.model.Album parseToAlbum(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, com.norlelor.tvapi.tv2.model.Album.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The albums of a JSON array text; null for empty or malformed text. */
    public static java.util.ArrayList<com.norlelor.tvapi.tv2.model.Album> parseToAlbumList(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            java.util.List<com.norlelor.tvapi.tv2.model.Album> albums = JSON.parseArray(json, com.norlelor.tvapi.tv2.model.Album.class);
            return albums == null ? null : new java.util.ArrayList<>(albums);
        } catch (Exception e) {
            return null;
        }
    }

    /** A short text of an album for logs: its ids, name and channel; "null" for none. */
    public static String albumInfoToString(com.norlelor.tvapi.tv2.model.Album album) {
        if (album == null) {
            return "null";
        }
        return "Album{qpId=" + album.qpId + ", tvQid=" + album.tvQid + ", name=" + album.name + ", chnId=" + album.chnId + "}";
    }

    /** A live programme that has ended: its live end time (ms) has passed by the server's clock. */
    public static boolean isLiveEnd(com.norlelor.tvapi.tv2.model.Album album) {
        if (album == null || album.eliveTime == null || album.eliveTime.isEmpty()) {
            return false;
        }
        long end;
        try {
            end = Long.parseLong(album.eliveTime.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return end > 0 && com.norlelor.video.lib.framework.core.utils.DeviceUtils.getServerTimeMillis() >= end;
    }

    /** Sold ahead of its release (see AlbumUtils2.isPreSale). */
    public static boolean isPresale(com.norlelor.tvapi.tv2.model.Album album) {
        return com.norlelor.video.lib.share.detail.utils.AlbumUtils2.isPreSale(album);
    }

    /** Time shift on a live programme needs the device's support. */
    public static boolean isSupportLiveTimeShift(com.norlelor.tvapi.tv2.model.Album album, boolean deviceSupported) {
        return deviceSupported && album != null && album.isLiveProgram();
    }

    /** The album comes without its EPG data (no episode information). */
    public static boolean isNoEpg(com.norlelor.tvapi.tv2.model.Album album) {
        return album == null || album.ePGData == null;
    }
}
