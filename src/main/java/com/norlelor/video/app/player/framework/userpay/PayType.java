package com.norlelor.video.app.player.framework.userpay;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * What a paid video is bought with: the VIP membership, or a single purchase (cloud movie ticket).
 */
public enum PayType {
    VIP,
    CLOUD_MOVIE;

    /** A single-pay album is a cloud movie; every other paid video goes through VIP. */
    public static PayType checkVideoPayType(IVideo video) {
        Album album = video == null ? null : video.getAlbum();
        if (album != null && album.isSinglePay()) {
            return CLOUD_MOVIE;
        }
        return VIP;
    }
}
