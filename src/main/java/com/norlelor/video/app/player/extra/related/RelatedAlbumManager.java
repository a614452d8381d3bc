package com.norlelor.video.app.player.extra.related;

import android.text.TextUtils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The albums that follow the one playing in a short-video player (scene 6 mixed/related shorts, 7
 * short to feature), kept for the pages that show what comes next; a second send for the same video
 * and scene changes nothing.
 */
public final class RelatedAlbumManager {
    private static final String TAG = "Player/RelatedAlbumManager";
    private static final RelatedAlbumManager INSTANCE = new RelatedAlbumManager();
    private List<Album> albums = Collections.emptyList();
    private Album current;
    private int scene = -1;

    private RelatedAlbumManager() {
    }

    public static RelatedAlbumManager getInstance() {
        return INSTANCE;
    }

    public synchronized void sendAlbums(List<Album> related, Album currentAlbum, int scene) {
        if (this.scene == scene && current != null && currentAlbum != null
                && TextUtils.equals(current.tvQid, currentAlbum.tvQid)) {
            return;
        }
        this.albums = related == null ? Collections.<Album>emptyList() : new ArrayList<>(related);
        this.current = currentAlbum;
        this.scene = scene;
        LogUtils.i(TAG, "sendAlbums scene=", scene, ", count=", albums.size());
    }

    public synchronized List<Album> getAlbums(int scene) {
        return this.scene == scene ? new ArrayList<>(albums) : Collections.<Album>emptyList();
    }
}
