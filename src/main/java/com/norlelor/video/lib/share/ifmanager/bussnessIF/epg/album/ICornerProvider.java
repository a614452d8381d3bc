package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * The texts an album card shows besides its picture; the voice scenes take the subtitle as the
 * phrase that names the card.
 */
public interface ICornerProvider {
    /** The card's subtitle text, never null ("" when the album has none). */
    String getSubTitle(Album album);

    /** How far the album has been watched, 0 to 100 (0 without a known play time or length). */
    int getPlayPercentProgress(Album album);

    /** An issue date "yyyyMMdd" as the short "MM-dd" ("" when it is no such date). */
    String getDateShort(String date);

    /** An issue date matching the pattern, whose groups are year, month and day, as "MM-dd". */
    String getDateShort(String date, String pattern);
}
