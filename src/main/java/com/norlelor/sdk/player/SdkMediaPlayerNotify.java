package com.norlelor.sdk.player;

/**
 * Receives the result of an SdkMediaPlayer call once the native side has taken it.
 */
public interface SdkMediaPlayerNotify<T> {
    void onResultNotify(T result);
}
