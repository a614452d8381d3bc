/*
 * Fans player state callbacks out to listeners kept in registration order. Nine callbacks loop
 * over the listeners directly; onError with an IPlayerError stops at the first listener that
 * handles it. The other ten overrides pass this dispatcher to static helpers, so their reach
 * depends on those helpers. Each method body is bracketed by AppMethodBeat.i and o calls that
 * share one id.
 */
package com.norlelor.video.app.albumdetail.player.core.dispatch;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.ReleaseDispatcher;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards player state callbacks to every registered listener.
 */
public class PlayerStateDispatcher implements OnPlayerStateChangedListener {
    /**
     * Insertion order is the order of notification; no method here removes a listener.
     */
    private final List<OnPlayerStateChangedListener> listeners;

    public PlayerStateDispatcher() {
        AppMethodBeat.i(39270);
        listeners = new ArrayList<>();
        AppMethodBeat.o(39270);
    }

    /**
     * Null and already-registered listeners (by equals) are ignored, so each listener gets a
     * looped event at most once per dispatch.
     */
    public void addListener(OnPlayerStateChangedListener listener) {
        AppMethodBeat.i(39279);
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        AppMethodBeat.o(39279);
    }

    @Override
    public void onVideoStarted(IVideo video) {
        AppMethodBeat.i(39292);
        // The index loop reads the size again on each pass, so a listener added during a callback
        // receives the same event in that pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onVideoStarted(video);
        }
        AppMethodBeat.o(39292);
    }

    @Override
    public void onVideoSwitched(IVideo video, boolean isShow, VideoSource source, VideoSource videoSource) {
        AppMethodBeat.i(39300);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onVideoSwitched(video, isShow, source, videoSource);
        }
        AppMethodBeat.o(39300);
    }

    @Override
    public void onVideoCompleted(IVideo video) {
        AppMethodBeat.i(39307);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onVideoCompleted(video);
        }
        AppMethodBeat.o(39307);
    }

    @Override
    public void onPlaybackFinished() {
        AppMethodBeat.i(39315);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPlaybackFinished();
        }
        AppMethodBeat.o(39315);
    }

    @Override
    public boolean onError(IVideo video, IPlayerError error) {
        AppMethodBeat.i(39322);
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).onError(video, error)) {
                // The o call comes before the early return so the i with this id is matched on
                // both exits.
                AppMethodBeat.o(39322);
                return true;
            }
        }
        AppMethodBeat.o(39322);
        return false;
    }

    @Override
    public void onAdStarted(IVideo video, boolean isImpressionReported) {
        AppMethodBeat.i(39330);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdStarted(video, isImpressionReported);
        }
        AppMethodBeat.o(39330);
    }

    @Override
    public void onAdEnd(boolean isPreAD, int index) {
        AppMethodBeat.i(39341);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdEnd(isPreAD, index);
        }
        AppMethodBeat.o(39341);
    }

    @Override
    public void onScreenModeSwitched(ScreenMode screenMode) {
        AppMethodBeat.i(39348);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScreenModeSwitched(screenMode);
        }
        AppMethodBeat.o(39348);
    }

    @Override
    public void onStartRending(IVideo video) {
        AppMethodBeat.i(39356);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStartRending(video);
        }
        AppMethodBeat.o(39356);
    }

    @Override
    public void onAdPaused(IVideo video) {
        // Unlike the looping callbacks, this one and the rest below do not touch the listeners
        // here. The fully qualified name is needed because the library class has the same simple
        // name as this one.
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyAdPaused(this, video);

    }

    @Override
    public void onAdResumed(IVideo video) {
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyAdResumed(this, video);

    }

    @Override
    public boolean onError(IVideo iVideo, ISdkError iSdkError) {
        // The ISdkError overload returns the helper's result unchanged and does not use the
        // short-circuit loop above.
        return com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyError(this, iVideo, iSdkError);
    }

    @Override
    public void onPrepared(IVideo video) {
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyPrepared(this, video);

    }

    @Override
    public void onRelease() {
        // Release goes through ReleaseDispatcher rather than the library's state dispatcher.
        ReleaseDispatcher.notifyRelease(this);

    }

    @Override
    public void onSleeped(IVideo video) {
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifySleeped(this, video);

    }

    @Override
    public void onVideoPaused(IVideo video) {
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyVideoPaused(this, video);

    }

    @Override
    public void onVideoResumed(IVideo video) {
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyVideoResumed(this, video);

    }

    @Override
    public void onVideoStopped(IVideo video) {
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyVideoStopped(this, video);

    }

    @Override
    public void onWakeUped(IVideo video) {
        com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher.notifyWakeUped(this, video);

    }
}
