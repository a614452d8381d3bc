/*
 * Collects a live channel id, programme id, live type and VIP flag through setters that return
 * this, so the calls chain in any order, then turns them into a live video in build.
 */
package com.norlelor.video.app.player.base.data.provider.video.sdk;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.video.VideoUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder;

/**
 * Builds a live video for another module's simple player from its channel and programme ids.
 */
public class SdkLiveVideoBuilder implements IVideoBuilder.LiveVideoBuilder {
    private final SdkVideoCompleteHelper completeHelper;
    private boolean isVip;
    /**
     * Ids start as empty strings and the setters turn null into empty, so build never stores a
     * null id.
     */
    private String liveChannelId = "";
    private String liveProgramId = "";
    private int liveType;

    public SdkLiveVideoBuilder(SdkVideoCompleteHelper completeHelper) {
        this.completeHelper = completeHelper;
    }

    @Override
    public IVideoBuilder.LiveVideoBuilder isVip(boolean isVip) {
        this.isVip = isVip;
        return this;
    }

    @Override
    public IVideoBuilder.LiveVideoBuilder liveChannelId(String liveChannelId) {
        this.liveChannelId = liveChannelId == null ? "" : liveChannelId;
        return this;
    }

    @Override
    public IVideoBuilder.LiveVideoBuilder liveProgramId(String liveProgramId) {
        this.liveProgramId = liveProgramId == null ? "" : liveProgramId;
        return this;
    }

    @Override
    public IVideoBuilder.LiveVideoBuilder liveType(int liveType) {
        this.liveType = liveType;
        return this;
    }

    @Override
    public IVideo build() {
        // Each build starts from a new Album whose video id is the programme id and which is
        // flagged live. The channel, programme, type and VIP values are set on the built video
        // afterwards.
        Album album = new Album();
        album.tvQid = liveProgramId;
        album.isLive = 1;
        IVideo video = VideoUtils.buildVideo(SourceType.LIVE, album);
        video.setLiveChannelId(liveChannelId);
        video.setLiveProgramId(liveProgramId);
        video.setLiveType(liveType);
        video.setIsVip(isVip);
        return video;
    }
}
