/*
 * Derives card texts from an Album: a subtitle with the name as fallback, a watched percentage and
 * a short form of a date; null input gives "" or 0 rather than failing.
 */
package com.norlelor.video.lib.share.albumlist;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider;

/**
 * Album card texts of the album list pages: the subtitle is the album's own subtitle, else its
 * name.
 */
class CornerProvider implements ICornerProvider {
    @Override
    public String getSubTitle(Album album) {
        if (album == null) {
            return "";
        }
        if (!StringUtils.isEmpty(album.subTitle)) {
            return album.subTitle;
        }
        return album.name == null ? "" : album.name;
    }

    @Override
    public int getPlayPercentProgress(Album album) {
        if (album == null || album.playTime < 0) {
            return 0;
        }
        long len = StringUtils.parseLong(album.len);
        if (len <= 0) {
            return 0;
        }
        // Percentage of playTime over len, capped at 100: playTime 30 with len "120" gives 25; a
        // len that parses to zero or less gives 0.
        return (int) Math.min(100, album.playTime * 100L / len);
    }

    @Override
    public String getDateShort(String date) {
        return getDateShort(date, "^(\\d{4})(\\d{2})(\\d{2})$");
    }

    @Override
    public String getDateShort(String date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        // The whole trimmed string must match and the pattern needs at least three groups; groups
        // 2 and 3 are joined, so with the default pattern "12345678" gives "56-78".
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(pattern).matcher(date.trim());
        if (!matcher.matches() || matcher.groupCount() < 3) {
            return "";
        }
        return matcher.group(2) + "-" + matcher.group(3);
    }
}
