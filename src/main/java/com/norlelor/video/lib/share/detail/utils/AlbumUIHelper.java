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

    /** A single video's description: its length in minutes ("" when it has no length). */
    public static String getSingleVideoDesc(com.norlelor.tvapi.tv2.model.Album album) {
        if (album == null || album.len == null || album.len.trim().isEmpty()) {
            return "";
        }
        try {
            int minutes = (int) Math.ceil(Integer.parseInt(album.len.trim()) / 60.0);
            return minutes <= 0 ? "" : com.norlelor.video.lib.share.utils.ResourceUtil.getStr(
                    com.gitvvideo.letv.R.string.share_album_item_len, minutes);
        } catch (NumberFormatException e) {
            return "";
        }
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

    /**
     * Appends the album's tags (its comma-separated "tag" text) after what the builder holds, each
     * one spaced from the text before it; textSize is the size of the line they join, in pixels.
     */
    public static void appendTags(android.text.SpannableStringBuilder builder, com.norlelor.tvapi.tv2.model.Album album, int textSize, android.content.Context context) {
        if (builder == null || album == null || album.tag == null || album.tag.trim().isEmpty()) {
            return;
        }
        for (String tag : album.tag.split(",")) {
            String text = tag.trim();
            if (text.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("  ");
            }
            int start = builder.length();
            builder.append(text);
            builder.setSpan(new android.text.style.AbsoluteSizeSpan(textSize), start, builder.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The parts of the album's short description line: its first issue year and its area, when given. */
    public static java.util.List<String> getDescriptionParts(com.norlelor.tvapi.tv2.model.Album album) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        if (album == null) {
            return parts;
        }
        if (album.initIssueTime != null && album.initIssueTime.length() >= 4) {
            parts.add(album.initIssueTime.substring(0, 4));
        }
        if (album.area != null && !album.area.trim().isEmpty()) {
            parts.add(album.area.trim());
        }
        return parts;
    }

    /** Appends the description parts, separated by " / ", after what the builder holds. */
    public static void appendDescription(android.content.Context context, android.text.SpannableStringBuilder builder, java.util.List<String> parts) {
        if (builder == null || parts == null || parts.isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append("  ");
        }
        builder.append(android.text.TextUtils.join(" / ", parts));
    }
}
