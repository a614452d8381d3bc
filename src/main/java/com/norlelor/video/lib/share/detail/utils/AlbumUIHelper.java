package com.norlelor.video.lib.share.detail.utils;

import java.util.Map;

/**
 * Texts and marks of an album as the pages show them.
 */
public class AlbumUIHelper {
    /**
     * The corner mark to show of an album's corner marks, which come in the order of their
     * priority (highest first): the first one; null when there is none.
     */
    public static Map.Entry<String, String> getTopPriorityCormrk(Map<String, String> cormrkMap) {
        if (cormrkMap == null || cormrkMap.isEmpty()) {
            return null;
        }
        return cormrkMap.entrySet().iterator().next();
    }

    /** The album's score as the pages show it; "" when it has none (empty or 0). */
    public static String getScoreText(com.norlelor.tvapi.tv2.model.Album album, android.content.Context context) {
        if (album == null || album.score == null || album.score.trim().isEmpty()) {
            return "";
        }
        String score = album.score.trim();
        try {
            if (Float.parseFloat(score) <= 0f) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return score;
    }

    /** The heat of a single video (its own heat value); null when it has none. */
    public static String getTvHotValue(com.norlelor.tvapi.tv2.model.Album album, android.content.Context context) {
        if (album == null || album.hot == null || album.hot.trim().isEmpty()) {
            return null;
        }
        return context.getString(com.gitvvideo.letv.R.string.detail_cloud_hot_value, album.hot.trim());
    }

    /** The heat of an album of episodes or a source album: the album's heat value; null when it has none. */
    public static String getHotValue(com.norlelor.video.lib.share.detail.data.model.DetailDataInfo.AlbumData albumData, android.content.Context context) {
        return albumData == null ? null : getTvHotValue(albumData.getAlbum(), context);
    }
}
