package com.norlelor.video.app.albumdetail.utils;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

/**
 * Pictures of the detail page's album.
 */
public class AlbumImageUtils {
    /** The poster of the page's album (its album picture, else its TV picture); "" without one. */
    public static String getAlbumImage(Activity activity) {
        Album album = DetailDataManager.getViewModel(activity).getCurrentAlbum();
        if (album == null) {
            album = DetailDataManager.getInstance(activity).getAlbum();
        }
        if (album == null) {
            return "";
        }
        return StringUtils.isEmpty(album.pic) ? album.tvPic : album.pic;
    }

    /** The album's whole description (its focus line when it has none). */
    public static String getLongDesc(Album album) {
        if (album == null) {
            return "";
        }
        return StringUtils.isEmpty(album.desc) ? (album.focus == null ? "" : album.focus) : album.desc;
    }

    /** The album's title: its name, else the name of its video. */
    public static String getTitle(Album album) {
        if (album == null) {
            return "";
        }
        return StringUtils.isEmpty(album.name) ? (album.tvName == null ? "" : album.tvName) : album.name;
    }

    /** Whether the album is a VIP album. */
    public static boolean isVipAlbum(Album album) {
        return AlbumUtils2.isVip(album);
    }

    /** The same programme: the same episode (tvQid), or, for albums without one, the same album id. */
    public static boolean isSameAlbum(Album a, Album b) {
        if (a == null || b == null) {
            return false;
        }
        if (!StringUtils.isEmpty(a.tvQid) || !StringUtils.isEmpty(b.tvQid)) {
            return a.tvQid != null && a.tvQid.equals(b.tvQid);
        }
        return a.qpId != null && a.qpId.equals(b.qpId);
    }

    /** The index in the episode list of the album; -1 when it is not in it. */
    public static int findAlbumIndex(java.util.List<com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData.EpisodeItem> episodes, Album album) {
        if (episodes == null || album == null) {
            return -1;
        }
        for (int i = 0; i < episodes.size(); i++) {
            if (isSameAlbum(episodes.get(i).album, album)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The card of the episode list: one item an episode (its order, name and album), in the list's
     * order; kept with the data for the panels that read it from there.
     */
    public static com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel buildCardModel(
            android.content.Intent intent, com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData data, Album currentAlbum,
            com.norlelor.video.lib.share.sdk.player.SourceType sourceType) {
        com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel card = new com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel();
        java.util.List<com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel> items = new java.util.ArrayList<>();
        if (data != null) {
            for (com.norlelor.video.app.albumdetail.data.model.AlbumEpisodeData.EpisodeItem episode : data.getEpisodeList()) {
                com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel item = new com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.ItemModel();
                item.order = episode.getOrder();
                item.title = episode.getName();
                item.album = episode.album;
                items.add(item);
            }
            data.setCardModel(card);
        }
        card.setItemModelList(items);
        return card;
    }
}
