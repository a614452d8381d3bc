/*
 * Sends one click pingback when the user picks another episode from the menu, taking the seat from
 * the album's order, r from the tvId and c1 from the video provider's source type. A null video
 * sends nothing.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

/**
 * The click pingback of the menu's episode list, sent when the user switches to another episode
 * there (block "episode", seat the episode's number, r its tvId, c1 the source type).
 */
public class EpisodePingback {
    private static final String TAG = "Player/EpisodePingback";

    /**
     * overlayContext must be non-null, since its video provider is read for c1 whenever the video
     * is not null.
     */
    public static void switchVideo(OverlayContext overlayContext, IVideo video) {
        if (video == null) {
            return;
        }
        LogUtils.d(TAG, "switchVideo tvId=", video.getTvId());
        BabelPingback pingback = BabelPingback.obtain();
        // A video without an album is sent with seat "0"; for example album order 5 and tvId 123
        // give seat "5" and r "123".
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_menupanel_episode")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "episode")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), String.valueOf(video.getAlbum() != null ? video.getAlbum().order : 0))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), String.valueOf(video.getTvId()))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(overlayContext.getVideoProvider().getSourceType()));
        BabelPingbackService.INSTANCE.send(pingback);
    }
}
