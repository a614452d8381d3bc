/*
 * Reduces player and ad events to a single playing flag and forwards it to the AudioFocusManager
 * singleton. Starts, resumes, ad starts, ad resumes and wake-ups report true; completion, errors,
 * pauses, stops, ad pauses, ad ends and sleeping report false. AudioFocusManager uses the flag to
 * decide when a volume can be applied and to request focus again.
 */
package com.norlelor.video.app.tob.audio;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class PlayerStateListener implements OnPlayerStateChangedListener {
    @Override
    public void onVideoStarted(IVideo iVideo) {
        AppMethodBeat.i(37150);
        notifyPlayingChanged(true);
        AppMethodBeat.o(37150);
    }

    @Override
    public void onVideoCompleted(IVideo iVideo) {
        AppMethodBeat.i(37163);
        notifyPlayingChanged(false);
        AppMethodBeat.o(37163);
    }

    @Override
    public boolean onError(IVideo iVideo, IPlayerError iPlayerError) {
        AppMethodBeat.i(37176);
        notifyPlayingChanged(false);
        AppMethodBeat.o(37176);
        return false;
    }

    @Override
    public void onAdStarted(IVideo iVideo, boolean isBack) {
        AppMethodBeat.i(37187);
        notifyPlayingChanged(true);
        AppMethodBeat.o(37187);
    }

    @Override
    public void onAdPaused(IVideo iVideo) {
        AppMethodBeat.i(37197);
        notifyPlayingChanged(false);
        AppMethodBeat.o(37197);
    }

    @Override
    public void onAdResumed(IVideo iVideo) {
        AppMethodBeat.i(37207);
        notifyPlayingChanged(true);
        AppMethodBeat.o(37207);
    }

    /**
     * hasMidAd and endAdType are not read; the flag stays false until the next start, resume or
     * wake-up event.
     */
    @Override
    public void onAdEnd(boolean hasMidAd, int endAdType) {
        AppMethodBeat.i(37216);
        notifyPlayingChanged(false);
        AppMethodBeat.o(37216);
    }

    @Override
    public void onSleeped(IVideo iVideo) {
        AppMethodBeat.i(37228);
        notifyPlayingChanged(false);
        AppMethodBeat.o(37228);
    }

    @Override
    public void onWakeUped(IVideo iVideo) {
        AppMethodBeat.i(37240);
        notifyPlayingChanged(true);
        AppMethodBeat.o(37240);
    }

    @Override
    public void onVideoPaused(IVideo iVideo) {
        AppMethodBeat.i(37251);
        notifyPlayingChanged(false);
        AppMethodBeat.o(37251);
    }

    @Override
    public void onVideoResumed(IVideo iVideo) {
        AppMethodBeat.i(37263);
        notifyPlayingChanged(true);
        AppMethodBeat.o(37263);
    }

    @Override
    public void onVideoStopped(IVideo iVideo) {
        AppMethodBeat.i(37280);
        notifyPlayingChanged(false);
        AppMethodBeat.o(37280);
    }

    /**
     * Every callback funnels here, so the focus manager sees only the latest state; each true
     * event triggers a new focus request there.
     */
    private void notifyPlayingChanged(boolean isPlaying) {
        AppMethodBeat.i(37294);
        AudioFocusManager.getInstance().handlePlayingChanged(isPlaying);
        AppMethodBeat.o(37294);
    }
}
