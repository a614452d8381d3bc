package com.norlelor.video.app.player.business.live;

/**
 * Told by LiveHandler when a live programme has stayed paused long enough to count as time
 * shifting.
 */
public interface LivePauseListener {
    void onLivePauseTimingReached();
}
