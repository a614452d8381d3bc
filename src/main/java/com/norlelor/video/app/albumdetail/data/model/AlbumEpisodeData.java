package com.norlelor.video.app.albumdetail.data.model;

import android.app.Activity;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The episode list of the detail page's album as its panels show it: one item an episode, the
 * album's episode total, and whether the list is complete.
 */
public class AlbumEpisodeData {
    public long requestTime;
    private final Activity mActivity;
    private final int mType;
    private List<EpisodeItem> mEpisodes = Collections.emptyList();
    private int mTotal;
    private boolean mIsLast;
    private com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel mCardModel;

    /** One episode of the list. */
    public static class EpisodeItem {
        public final EPGData data;
        /** The episode as an album (its unlock state, order and ids). */
        public final Album album;

        public EpisodeItem(EPGData data) {
            this.data = data;
            this.album = data.toAlbum();
        }

        public String getName() {
            return data.name;
        }

        public int getOrder() {
            return data.order;
        }
    }

    public AlbumEpisodeData(Activity activity, int type) {
        this.mActivity = activity;
        this.mType = type;
    }

    public void setData(List<EPGData> data, int total, boolean isLast) {
        List<EpisodeItem> items = new ArrayList<>();
        if (data != null) {
            for (EPGData epg : data) {
                if (epg != null) {
                    items.add(new EpisodeItem(epg));
                }
            }
        }
        this.mEpisodes = items;
        this.mTotal = total;
        this.mIsLast = isLast;
    }

    public List<EpisodeItem> getEpisodeList() {
        return mEpisodes;
    }

    public int getTotal() {
        return mTotal;
    }

    public boolean isLast() {
        return mIsLast;
    }

    public int getType() {
        return mType;
    }

    /** The list as a card of items, once built for the panels (AlbumImageUtils.buildCardModel); null before. */
    public com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel getCardModel() {
        return mCardModel;
    }

    public void setCardModel(com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.CardModel cardModel) {
        this.mCardModel = cardModel;
    }
}
