package com.norlelor.video.lib.share.sdk.event;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Told when an interactive medium of a video starts playing (with its interact type).
 */
public interface InteractMediaPlayListener {
    void onInteractMediaPlay(IVideo video, int interactType);
}
