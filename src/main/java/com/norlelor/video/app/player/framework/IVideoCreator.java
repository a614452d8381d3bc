package com.norlelor.video.app.player.framework;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Makes the player's video of an album.
 */
public interface IVideoCreator {
    IVideo createVideo(Album album);
}
