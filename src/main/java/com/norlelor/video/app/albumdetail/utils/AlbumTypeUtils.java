package com.norlelor.video.app.albumdetail.utils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;

/**
 * Kinds of album the detail page tells apart.
 */
public class AlbumTypeUtils {
    /** An album of numbered episodes (a series that is not a dated source album). */
    public static boolean isEpisodic(Album album) {
        return album != null && album.isSeries() && !album.isSourceType();
    }

    /** An album with an episode list: an album record, or an episode of one (qpId names its album). */
    public static boolean isAlbum(Album album) {
        if (album == null) {
            return false;
        }
        return album.getType() == AlbumType.ALBUM
                || (album.qpId != null && album.qpId.length() > 0 && !album.qpId.equals(album.tvQid));
    }

    /** An album that has an episode list of its own: a series with an album record (not a dated source). */
    public static boolean supportsRelated(Album album) {
        return isAlbum(album) && album.isSeries();
    }

    /** A TV series: the name the banner job uses for isEpisodic. */
    public static boolean isTvSeries(Album album) {
        return isEpisodic(album);
    }

    /** A video of an album (an episode whose qpId names its album), not the album record itself. */
    public static boolean isAlbumVideo(Album album) {
        return album != null && album.getType() != AlbumType.ALBUM && isAlbum(album);
    }
}
