package com.norlelor.video.app.albumdetail.utils;

import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Texts of the detail page's album.
 */
public class AlbumTextUtils {
    /**
     * The release date of a film not on line yet, from its first issue time (yyyyMMdd as the
     * server gives it, shown as yyyy-MM-dd); "" without one.
     */
    public static String getReleaseDate(Album album) {
        String time = album == null ? null : album.initIssueTime;
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        time = time.trim();
        if (time.length() == 8 && time.matches("\\d{8}")) {
            time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6);
        }
        return ResourceUtil.getStr(R.string.detail_cloud_release_date, time);
    }
}
