package com.norlelor.video.app.player.base.data.util;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks on the player's videos.
 */
public class DataUtils {
    /** No video, or no tvId to play. */
    public static boolean isInvalidVideo(IVideo video) {
        return video == null || TextUtils.isEmpty(video.getTvId()) || "0".equals(video.getTvId());
    }

    /** A live video: it has no end to continue from. */
    public static boolean isBlockedVideo(IVideo video) {
        return video != null && video.isLive();
    }

    /** Not yet online: its album's first issue date (yyyy-MM-dd) lies after today. */
    public static boolean isNotOnline(IVideo video) {
        Album album = video == null ? null : video.getAlbum();
        if (album == null || TextUtils.isEmpty(album.initIssueTime)) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String issue = album.initIssueTime.length() >= 10 ? album.initIssueTime.substring(0, 10) : album.initIssueTime;
        return issue.compareTo(today) > 0;
    }

    /** A video that gets no recommendation notice: invalid, live or not yet online. */
    public static boolean isUnsupportedVideo(IVideo video) {
        return isInvalidVideo(video) || isBlockedVideo(video) || isNotOnline(video);
    }
}
