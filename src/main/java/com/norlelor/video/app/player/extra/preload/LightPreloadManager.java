package com.norlelor.video.app.player.extra.preload;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.server.DataServer;

import java.util.List;

/**
 * Light preload: for the albums a page is about to play (the focused one first, then the list
 * around it) the info is requested and the episode list fetched ahead into the detail data's
 * shared episode cache, where the player's playlist finds it.
 */
public final class LightPreloadManager {
    private static final String TAG = "Player/LightPreloadManager";
    private static final LightPreloadManager INSTANCE = new LightPreloadManager();
    private final DataServer dataServer = new DataServer();

    private LightPreloadManager() {
    }

    public static LightPreloadManager getInstance() {
        return INSTANCE;
    }

    private void fetch(Album album) {
        if (album == null) {
            return;
        }
        final String id = !TextUtils.isEmpty(album.tvQid) ? album.tvQid : album.qpId;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        dataServer.requestAlbum(id, result -> LogUtils.d(TAG, "preloaded ", id, " ok=", result != null));
        if (!TextUtils.isEmpty(album.qpId)) {
            dataServer.requestEpisodes(album.qpId, list -> LogUtils.d(TAG, "preloaded episodes of ", album.qpId));
        }
    }

    public void preloadAlbum(Album album, int preloadType, boolean autoPlay) {
        LogUtils.d(TAG, "preloadAlbum type=", preloadType, " autoPlay=", autoPlay);
        fetch(album);
    }

    public void preloadAlbumList(List<Album> albumList, Album current, int preloadType) {
        LogUtils.d(TAG, "preloadAlbumList type=", preloadType, " size=", albumList.size());
        fetch(current);
        for (Album album : albumList) {
            if (album != current) {
                fetch(album);
            }
        }
    }
}
