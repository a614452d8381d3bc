package com.norlelor.video.app.albumdetail.utils;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * Kinds of album the detail page tells apart.
 */
public class AlbumTypeUtils {
    /** An album of numbered episodes (a series that is not a dated source album). */
    public static boolean isEpisodic(Album album) {
        return album != null && album.isSeries() && !album.isSourceType();
    }
}
