package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * This extends OnReleaseListener, so implementers must also supply its release callback.
 */
public interface OnPlayerStateChangedListener extends OnReleaseListener{

    void onPrepared(IVideo video);

    void onStartRending(IVideo video);

    void onVideoStarted(IVideo video);

    void onVideoPaused(IVideo video);

    void onVideoResumed(IVideo video);

    void onVideoCompleted(IVideo video);

    void onVideoStopped(IVideo video);

    void onSleeped(IVideo video);

    void onWakeUped(IVideo video);

    void onAdStarted(IVideo video, boolean isBack);

    void onAdPaused(IVideo video);

    void onAdResumed(IVideo video);

    void onPlaybackFinished();

    void onScreenModeSwitched(ScreenMode screenMode);

    /**
     * This overload takes ISdkError and is deprecated. Implement the IPlayerError overload below
     * as well.
     */
    @Deprecated
    boolean onError(IVideo video, ISdkError error);

    /**
     * Both onError overloads return a boolean, unlike the other callbacks here, which return void.
     */
    boolean onError(IVideo video, IPlayerError error);

    /**
     * It receives both the old and the new VideoSource, plus whether the video itself changed.
     */
    void onVideoSwitched(IVideo video, boolean isVideoChanged, VideoSource oldVideoSource, VideoSource toVideoSource);

    void onAdEnd(boolean isSuccess, int i);
}
