package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.SourceType;

/**
 * Makes the player's video item of an album for a source type.
 */
public interface IVideoItemFactory {
    IVideo createVideoItem(SourceType sourceType, Album album);
}
