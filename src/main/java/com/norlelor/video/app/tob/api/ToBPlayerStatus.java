package com.norlelor.video.app.tob.api;

/**
 * The current player's state as the ToB features (voice, audio focus, media keys) see it.
 */
public enum ToBPlayerStatus {
    INITIALIZE,
    LOADING,
    PLAYING,
    PAUSE,
    AD_PLAYING,
    AD_PAUSE,
    STOP,
    SLEEP,
    RELEASE
}
