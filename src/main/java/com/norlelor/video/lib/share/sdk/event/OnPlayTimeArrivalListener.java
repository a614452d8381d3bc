package com.norlelor.video.lib.share.sdk.event;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Told once the video has played for the time (ms) it was registered with.
 */
public interface OnPlayTimeArrivalListener {
    void onPlayTimeArrival(long arrivedTimeMs, IVideo video);
}
