package com.norlelor.video.app.tob.watchtrack.playstateevent;

/**
 * The player states PlayStateTracker reports to the TV platform.
 */
public enum OnPlayState {
    ON_STARTED, ON_PAUSED, ON_RESUME, ON_COMPLETED, ON_STOPPED, ON_ERROR
}
