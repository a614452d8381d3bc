package com.norlelor.video.app.player.framework;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Set on the player manager: when auto-play-next is on, it decides what follows a completed video.
 */
public interface OnPlayCompletedCallback {
    void onPlayCompleted(IVideo video);
}
