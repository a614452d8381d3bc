package com.norlelor.video.lib.share.sdk.event;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Told once the video's progress reaches the percentage it was registered with.
 */
public interface OnPlayPercentArrivalListener {
    void onPlayPercentArrival(int percent, IVideo video);
}
