/*
 * Declares the callbacks a player hub makes as a video goes through preparation, ad playback, main
 * playback, sleep and wake, completion, stopping and errors; each one gets the hub and the video
 * it concerns.
 */
package com.norlelor.video.lib.share.sdk.player.listener;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Told of the play states of a player (PlayerListenerHub.getContentViews). onStopped does
 * nothing unless overridden; every other state must be handled.
 */
public interface PlayerStateListener {
    void onPreparing(PlayerListenerHub player, IVideo video);

    void onPrepared(PlayerListenerHub player, IVideo video);

    /**
     * adType says which kind of ad started; onAdEnd gets the same int parameter.
     */
    void onAdStarted(PlayerListenerHub player, IVideo video, int adType, boolean isFullScreen);

    void onAdPaused(PlayerListenerHub player, IVideo video);

    void onAdResumed(PlayerListenerHub player, IVideo video);

    void onAdEnd(PlayerListenerHub player, IVideo video, int adType);

    void onStarted(PlayerListenerHub player, IVideo video, boolean isFirst);

    void onPaused(PlayerListenerHub player, IVideo video);

    void onResumed(PlayerListenerHub player, IVideo video);

    void onSleeped(PlayerListenerHub player, IVideo video);

    void onWakeuped(PlayerListenerHub player, IVideo video);

    /**
     * Also receives the video after the completed one, as nextVideo.
     */
    void onCompleted(PlayerListenerHub player, IVideo video, IVideo nextVideo);

    void onStopping(PlayerListenerHub player, IVideo video);

    default void onStopped(PlayerListenerHub player, IVideo video) {
    }

    /**
     * The only callback that returns a value.
     */
    boolean onError(PlayerListenerHub player, IVideo video, ISdkError error);
}
