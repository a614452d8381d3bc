package com.norlelor.video.app.player.framework;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Told of the player framework's own milestones, such as the end of a video's first loading.
 */
public interface IPlayerFrameworkEventListener {
    void onBootLoadFinished(IVideo video);
}
