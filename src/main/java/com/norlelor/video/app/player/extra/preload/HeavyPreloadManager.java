/*
 * A single, eagerly created instance. preload builds a precache request from the album's ids and
 * the given bitstream and pushes it to the front of the engine's queue. No request is remembered
 * here, so nothing in this class takes one back out.
 */
package com.norlelor.video.app.player.extra.preload;

import com.norlelor.sdk.player.IVideoPrecacher;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.PrecacheVideoInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Heavy preload: the engine's precacher downloads the start of the album's video at the given
 * bitstream ahead of playback; the newest request goes first.
 */
public final class HeavyPreloadManager {
    private static final String TAG = "Player/HeavyPreloadManager";
    private static final HeavyPreloadManager INSTANCE = new HeavyPreloadManager();

    private HeavyPreloadManager() {
    }

    public static HeavyPreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null album, or an SDK without a precacher, queues nothing; only the missing precacher is
     * logged.
     */
    public void preload(Album album, int bidType) {
        if (album == null) {
            return;
        }
        IVideoPrecacher precacher = PlayerSdk.getInstance().getVideoPrecacher();
        if (precacher == null) {
            LogUtils.w(TAG, "preload no precacher");
            return;
        }
        PrecacheVideoInfo info = new PrecacheVideoInfo(album.qpId, album.tvQid, album.vid, bidType, bidType, 0);
        // The result of the push is only logged, and a rejected push is not retried.
        boolean queued = precacher.pushPrecacheVideoFront(info, bidType);
        LogUtils.d(TAG, "preload ", info, " queued=", queued);
    }
}
