package com.norlelor.video.app.albumdetail.data;

import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * The video the detail page opens with, and the source type it plays under.
 */
public class AlbumVideoItem {
    private final IVideo mVideo;
    private final SourceType mSourceType;

    public AlbumVideoItem(IVideo video, SourceType sourceType) {
        this.mVideo = video;
        this.mSourceType = sourceType;
    }

    public IVideo getVideo() {
        return mVideo;
    }

    public SourceType getSourceType() {
        return mSourceType;
    }

    @Override
    public String toString() {
        return "AlbumVideoItem{video=" + mVideo + ", sourceType=" + mSourceType + "}";
    }
}
