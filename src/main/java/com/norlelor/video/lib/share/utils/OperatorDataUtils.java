package com.norlelor.video.lib.share.utils;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * Operator (IPTV) rules on album data.
 */
public class OperatorDataUtils {
    /** With the operator's free-to-pay switch on, a feature that needs no payment shows the "free" corner. */
    public static boolean canShowFreeEpisodeCorner(Album album) {
        return album != null && !album.isVipForAccount() && !album.isSinglePay() && !album.isCoupon();
    }

    /**
     * With the operator's free-to-pay switch on, an album free to the operator's user plays on past its
     * preview time, so a stop beyond it counts as played to the end.
     */
    public static boolean needUpdateVideoPreviewTime(Album album) {
        return canShowFreeEpisodeCorner(album);
    }
}
