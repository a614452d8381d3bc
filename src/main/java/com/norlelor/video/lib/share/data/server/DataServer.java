package com.norlelor.video.lib.share.data.server;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.data.detail.DetailData;
import com.norlelor.video.lib.share.detail.data.DetailShareDataManager;
import com.norlelor.video.lib.share.detail.data.entity.EpisodePage;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;

import java.util.List;

/**
 * The content requests a player's data loaders make: an album's (or video's) info and an album's
 * episodes, from the content server through the detail pages' shared data manager (whose caches
 * the player then shares).
 */
public class DataServer {
    public interface Callback<T> {
        void onResult(T result);
    }

    public void requestAlbum(String id, final Callback<Album> callback) {
        DetailShareDataManager.getInstance().loadData(id, false, true, new DetailDataObserver<com.norlelor.video.lib.share.data.detail.EPGData>() {
            @Override
            public void onChange(com.norlelor.video.lib.share.data.detail.EPGData data) {
                DetailData detail = data;
                callback.onResult(detail == null ? null : detail.getAlbum());
            }
        });
    }

    public void requestEpisodes(String albumId, final Callback<List<EPGData>> callback) {
        DetailShareDataManager.getInstance().requestEpisodes(albumId, true, true, new DetailDataObserver<EpisodePage>() {
            @Override
            public void onChange(EpisodePage page) {
                callback.onResult(page == null ? null : page.mData);
            }
        });
    }
}
