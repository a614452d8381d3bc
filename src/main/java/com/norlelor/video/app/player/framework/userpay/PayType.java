package com.norlelor.video.app.player.framework.userpay;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;

/**
 * What a paid video is bought with: the VIP membership; a cloud-cinema ticket (a film, a live show
 * or another ticketed programme); a single purchase (a Diamond-theatre film, a knowledge course or
 * any other single-pay album); or an episode that is unlocked rather than bought.
 */
public enum PayType {
    VIP,
    DIAMOND_MOVIE,
    CLOUD_MOVIE,
    CLOUD_SHOW,
    OTHER_CLOUD_TICKET,
    KNOWLEDGE_PAY,
    COMMON_SINGLE_PAY,
    UNLOCKABLE_EPISODE;

    /** The Diamond VIP type code (the only VIP type of a Diamond-theatre album). */
    private static final String DIAMOND_VIP_TYPE = "54";

    /**
     * Cloud-cinema tickets first (ctt "0": a feature film, a live show, or another programme), then
     * single purchases (knowledge course, Diamond theatre, others), then episodes that can be
     * unlocked; every other paid video goes through VIP.
     */
    public static PayType checkVideoPayType(IVideo video) {
        Album album = video == null ? null : video.getAlbum();
        if (album == null) {
            return VIP;
        }
        if (AlbumUtils2.isTicketCloud(album)) {
            if (album.isLiveProgram()) {
                return CLOUD_SHOW;
            }
            return ContentTypeV2Utils.getContentTypeV2(album.contentTypeV2) == ContentTypeV2.FEATURE_FILM ? CLOUD_MOVIE : OTHER_CLOUD_TICKET;
        }
        if (album.isSinglePay()) {
            if (AlbumUtils2.isKnowledgePay(album)) {
                return KNOWLEDGE_PAY;
            }
            return TextUtils.equals(album.vipCt, DIAMOND_VIP_TYPE) ? DIAMOND_MOVIE : COMMON_SINGLE_PAY;
        }
        if (album.unlockable == 1 && album.unlocked == 0) {
            return UNLOCKABLE_EPISODE;
        }
        return VIP;
    }
}
