/*
 * Holds one engine player's basic lifecycle: set a media, prepare asynchronously, play, pause,
 * seek, stop, release and read state.
 */
package com.norlelor.sdk.player;

/**
 * The Java front of one engine player.
 */
public interface ISdkMediaPlayer {
    void setVideo(IMedia media);

    void prepareAsync();

    void start();

    void pause();

    void resume();

    void seekTo(long position);

    void stop();

    void release();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    boolean isPaused();
}
