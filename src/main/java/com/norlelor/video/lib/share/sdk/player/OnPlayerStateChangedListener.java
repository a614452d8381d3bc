/*
 * Receives the main player's state changes: prepare, render start, play, pause, resume, complete,
 * stop, sleep and wake, ads, screen mode, errors and video switches. Most callbacks pass the
 * IVideo concerned. PlayerStateDispatcher has a static notify method for nearly every callback
 * here.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * This extends OnReleaseListener. The release callback and the
 * state callbacks default to doing nothing (false for onError), so each listener overrides only
 * the ones it needs.
 */
public interface OnPlayerStateChangedListener extends OnReleaseListener{

    @Override
    default void onRelease() {
    }

    default void onPrepared(IVideo video) {
    }

    /**
     * Called with the video when rendering starts; the name onStartRending stands as written.
     */
    default void onStartRending(IVideo video) {
    }

    default void onVideoStarted(IVideo video) {
    }

    default void onVideoPaused(IVideo video) {
    }

    default void onVideoResumed(IVideo video) {
    }

    default void onVideoCompleted(IVideo video) {
    }

    default void onVideoStopped(IVideo video) {
    }

    default void onSleeped(IVideo video) {
    }

    default void onWakeUped(IVideo video) {
    }

    /**
     * The boolean isBack is handed through unchanged from PlayerStateDispatcher.notifyAdStarted.
     */
    default void onAdStarted(IVideo video, boolean isBack) {
    }

    default void onAdPaused(IVideo video) {
    }

    default void onAdResumed(IVideo video) {
    }

    default void onPlaybackFinished() {
    }

    default void onScreenModeSwitched(ScreenMode screenMode) {
    }

    /**
     * The older error callback that takes the SDK's ISdkError; the overload below takes
     * IPlayerError instead, and both return false unless overridden.
     */
    @Deprecated
    default boolean onError(IVideo video, ISdkError error) {
        return false;
    }

    default boolean onError(IVideo video, IPlayerError error) {
        return false;
    }

    /**
     * Gets the new video, whether it changed, and both the old and the new VideoSource, so a
     * listener can compare the two sources.
     */
    default void onVideoSwitched(IVideo video, boolean isVideoChanged, VideoSource oldVideoSource, VideoSource toVideoSource) {
    }

    /**
     * Gets a success flag and an int, passed through from notifyAdEnd.
     */
    default void onAdEnd(boolean isSuccess, int i) {
    }
}
