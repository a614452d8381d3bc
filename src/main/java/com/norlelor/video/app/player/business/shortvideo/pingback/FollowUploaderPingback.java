/*
 * Each pingback is built the same way: obtain it, set its type and tag, let putVideo add the page,
 * block and video ids, then send it.
 */
package com.norlelor.video.app.player.business.shortvideo.pingback;

import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

/**
 * Show and click pingbacks of the follow-uploader tip (block follow_uploader) of the playing video.
 */
public class FollowUploaderPingback {
    private static final String BLOCK = "follow_uploader";
    /**
     * Decides the rpage of every pingback and is passed to the c1 lookup.
     */
    private final SourceType sourceType;

    public FollowUploaderPingback(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void sendShow(IVideo video) {
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_follow_uploader_tip");
        putVideo(pingback, video);
        BabelPingbackService.INSTANCE.send(pingback);
    }

    public void sendClick(IVideo video, String upUserId) {
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_follow_uploader_tip")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "follow")
                .putParam("upuid", upUserId == null ? "" : upUserId);
        putVideo(pingback, video);
        BabelPingbackService.INSTANCE.send(pingback);
    }

    private void putVideo(BabelPingback pingback, IVideo video) {
        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), FeaturePingbackHelper.getRpage(sourceType))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), BLOCK);
        // With a null video only rpage and block are sent; null ids inside a video are sent as
        // empty strings through valueOf.
        if (video != null) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), valueOf(video.getTvId()))
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), valueOf(FeaturePingbackHelper.getC1(video, sourceType)))
                    .putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), valueOf(video.getAlbumId()));
        }
    }

    /**
     * Turns null into an empty string, so every parameter added through it has a value.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
