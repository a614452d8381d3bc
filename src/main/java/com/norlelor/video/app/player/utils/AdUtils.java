package com.norlelor.video.app.player.utils;

import com.norlelor.video.app.player.business.controller.overlay.AlbumAdChecker;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Ad steps of the player's own videos: an ad carried in a video's album (a creative the album
 * brings) plays with the video's first start only; after that the video is a plain video, so a
 * replay or a return to it from the playlist shows no ad again.
 */
public final class AdUtils {
    private static final String TAG = "Player/AdUtils";

    private AdUtils() {
    }

    public static void onFirstStart(IVideoProvider videoProvider, IVideo video) {
        if (!AlbumAdChecker.hasAd(video)) {
            return;
        }
        LogUtils.i(TAG, "onFirstStart album ad shown for ", video.getTvId());
        video.getAlbum().ad = null;
    }
}
