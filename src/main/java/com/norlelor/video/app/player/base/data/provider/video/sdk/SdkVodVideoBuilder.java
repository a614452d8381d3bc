/*
 * Gathers an album id, video id, channel, VIP flag and start position through chained setters,
 * then builds an on-demand video from them.
 */
package com.norlelor.video.app.player.base.data.provider.video.sdk;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder;

/**
 * Builds an on-demand video for another module's simple player from its ids; the simple player
 * completes it (SdkVideoCompleteHelper) before it plays.
 */
public class SdkVodVideoBuilder implements IVideoBuilder.VodVideoBuilder {
    private final SdkVideoCompleteHelper completeHelper;
    /**
     * The ids and channel go straight into this one Album, which every build call hands to
     * VideoUtils.buildVideo; null ids are stored as empty strings.
     */
    private final Album album = new Album();
    private boolean isVip;
    private int startPosition;

    public SdkVodVideoBuilder(SdkVideoCompleteHelper completeHelper) {
        this.completeHelper = completeHelper;
    }

    @Override
    public IVideoBuilder.VodVideoBuilder albumId(String albumId) {
        album.qpId = albumId == null ? "" : albumId;
        return this;
    }

    @Override
    public IVideoBuilder.VodVideoBuilder channelId(int channelId) {
        album.chnId = channelId;
        return this;
    }

    @Override
    public IVideoBuilder.VodVideoBuilder isVip(boolean isVip) {
        this.isVip = isVip;
        return this;
    }

    @Override
    public IVideoBuilder.VodVideoBuilder startPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    @Override
    public IVideoBuilder.VodVideoBuilder tvId(String tvId) {
        album.tvQid = tvId == null ? "" : tvId;
        return this;
    }

    @Override
    public IVideo build() {
        // The start position becomes the video's play time, which SdkVideoCompleteHelper keeps
        // when it copies in the full album info.
        IVideo video = VideoUtils.buildVideo(SourceType.VOD, album);
        video.setIsVip(isVip);
        video.setVideoPlayTime(startPosition);
        return video;
    }
}
