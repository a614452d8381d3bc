package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Checks the overlays share about the playing video.
 */
public class OverlayHelper {
    /** A feed ad video: its album carries the feed ad's "ad" JSON. */
    public static boolean isFeedAdVideo(IVideo video) {
        return video != null && video.getAlbum() != null && video.getAlbum().ad != null && !video.getAlbum().ad.isEmpty();
    }
}
