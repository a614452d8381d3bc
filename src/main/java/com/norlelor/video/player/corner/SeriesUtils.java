package com.norlelor.video.player.corner;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * Series facts of an album for the episode corner marks: whether it is a series and which episode
 * it is.
 */
public final class SeriesUtils {
    private SeriesUtils() {
    }

    public static boolean isSeries(Album album) {
        return album != null && album.isSeries();
    }

    public static int getOrder(Album album) {
        return album == null ? 0 : album.order;
    }
}
