package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.provider;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * Corner texts of album items.
 */
public class ShareCornerProvider {
    /**
     * The short date of a dated (source) album's latest issue, "MM-dd" of its time ("yyyyMMdd" or
     * "yyyy-MM-dd"); "" when the album has no such date.
     */
    public static String getConerDateShort(Album album) {
        if (album == null || album.time == null) {
            return "";
        }
        String digits = album.time.replace("-", "").trim();
        if (digits.length() < 8) {
            return "";
        }
        for (int i = 0; i < 8; i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return "";
            }
        }
        return digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }
}
