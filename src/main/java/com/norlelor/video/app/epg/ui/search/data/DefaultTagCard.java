package com.norlelor.video.app.epg.ui.search.data;

/**
 * Shown in place of a tag's videos when they could not be loaded: the VIP one for VIP tags, the
 * normal one otherwise.
 */
public class DefaultTagCard extends AlbumItem {
    private final boolean vip;

    private DefaultTagCard(boolean vip) {
        super(34);
        this.vip = vip;
        setText(14, com.norlelor.video.lib.share.utils.ResourceUtil.getStr(vip
                ? com.gitvvideo.letv.R.string.tip_search_tag_vip : com.gitvvideo.letv.R.string.tip_search_tag_error));
    }

    public static DefaultTagCard createVipCard() {
        return new DefaultTagCard(true);
    }

    public static DefaultTagCard createNormalCard() {
        return new DefaultTagCard(false);
    }

    public boolean isVip() {
        return vip;
    }
}
