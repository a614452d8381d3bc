package com.norlelor.video.app.player.business.live;

/**
 * State of a live video: streaming live, playing a time-shifted part, or not known yet.
 */
public enum LiveStatus {
    UNKNOWN,
    LIVE_STREAMING,
    LIVE_TIME_SHIFTING
}
