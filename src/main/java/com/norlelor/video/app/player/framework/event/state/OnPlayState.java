/*
 * Twelve states: four prefixed ON_AD, and eight without that prefix.
 */
package com.norlelor.video.app.player.framework.event.state;

/**
 * Player states carried by OnPlayerStateEvent.
 */
public enum OnPlayState {
    ON_AD_STARTED,
    ON_AD_PAUSED,
    ON_AD_RESUME,
    ON_AD_END,
    ON_STARTED,
    ON_PAUSED,
    ON_RESUME,
    ON_SLEPT,
    ON_AWAKE,
    ON_COMPLETED,
    ON_STOPPED,
    ON_ERROR
}
