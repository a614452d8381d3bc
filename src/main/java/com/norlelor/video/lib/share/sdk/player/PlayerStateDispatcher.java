/*
 * Static notify methods for nearly every OnPlayerStateChangedListener callback; each takes the
 * listener first and then that callback's own arguments. Each notifyX pairs with onX, for example
 * notifySleeped with onSleeped, and notifyErrorOccurred with the IPlayerError overload of onError.
 * As written, the void methods return without touching the listener, and the two error methods
 * return false. The class is abstract with only static members, so it is never created with new.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Because the class is abstract, callers use it only through its static methods.
 */
public abstract class PlayerStateDispatcher {

    public static void notifyPrepared(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyStartRendering(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyVideoStarted(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyVideoPaused(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyVideoResumed(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyVideoCompleted(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyVideoStopped(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    /**
     * Takes the same isBack flag that onAdStarted receives.
     */
    public static void notifyAdStarted(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video, boolean isBack) {
    }

    public static void notifyAdPaused(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyAdResumed(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyPlaybackFinished(OnPlayerStateChangedListener onPlayerStateChangedListener) {
    }

    public static void notifyScreenModeSwitched(OnPlayerStateChangedListener onPlayerStateChangedListener, ScreenMode screenMode) {
    }

    public static void notifySleeped(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    public static void notifyWakeUped(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video) {
    }

    /**
     * Deprecated, to match the deprecated onError that takes an ISdkError.
     */
    @Deprecated
    public static boolean notifyError(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video, ISdkError sdkError) {
        return false;
    }

    /**
     * The counterpart of onError with an IPlayerError; it returns false, the same value that
     * callback returns by default.
     */
    public static boolean notifyErrorOccurred(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video, IPlayerError playerError) {
        return false;
    }

    public static void notifyAdEnd(OnPlayerStateChangedListener onPlayerStateChangedListener, boolean isSuccess, int i) {
    }

    /**
     * Carries all four of onVideoSwitched's arguments in the same order, after the listener.
     */
    public static void notifyVideoSwitched(OnPlayerStateChangedListener onPlayerStateChangedListener, IVideo video, boolean isVideoChanged, VideoSource oldVideoSource, VideoSource toVideoSource) {
    }
}
