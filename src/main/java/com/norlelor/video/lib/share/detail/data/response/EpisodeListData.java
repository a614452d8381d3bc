package com.norlelor.video.lib.share.detail.data.response;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/**
 * The episode list of an album as the mixed detail request answers it: its entries (each a main
 * episode, a forecast or a custom item), the album's total, the page's position, whether more
 * follow, and the album's channel and name.
 */
public class EpisodeListData {
    private List<EpgBean> epg;
    private boolean hasMore;
    private int total;
    private int pos;
    private int chnId;
    private String chnName;
    private String albumName;

    /** One entry of the list: what kind of item it holds. */
    public static class EpgBean {
        private EPGData main;
        private EPGData forecast;
        private EPGData custom;

        public EPGData getMain() {
            return main;
        }

        public void setMain(EPGData main) {
            this.main = main;
        }

        public EPGData getForecast() {
            return forecast;
        }

        public void setForecast(EPGData forecast) {
            this.forecast = forecast;
        }

        public EPGData getCustom() {
            return custom;
        }

        public void setCustom(EPGData custom) {
            this.custom = custom;
        }
    }

    public List<EpgBean> getEpg() {
        return epg;
    }

    public void setEpg(List<EpgBean> epg) {
        this.epg = epg;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getChnId() {
        return chnId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
