/*
 * Keeps the session's published playback state in step with player callbacks, passing a fixed
 * PlaybackStateCompat value to updatePlaybackStateForState for most events. Start, resume, wake-up
 * and ad end publish playing, while pause, sleep and the other ad callbacks publish paused.
 * Completion and stop publish stopped, and errors publish error. A screen-mode switch lets the
 * helper recompute the state, and switch, prepare and render-start events change nothing.
 */
package com.norlelor.video.app.tob.voice.session.listener;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.tob.voice.session.MediaSessionHelper;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class PlayerStateListener implements OnPlayerStateChangedListener {

    private MediaSessionCompat session;

    public PlayerStateListener(MediaSessionCompat session) {
        this.session = session;
    }

    @Override
    public void onVideoSwitched(IVideo iVideo, boolean b, VideoSource videoSource, VideoSource videoSource1) {
    }

    @Override
    public void onPrepared(IVideo iVideo) {
    }

    @Override
    public void onVideoStarted(IVideo iVideo) {
        AppMethodBeat.i(32373);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PLAYING);
        AppMethodBeat.o(32373);
    }

    @Override
    public void onVideoCompleted(IVideo iVideo) {
        AppMethodBeat.i(32387);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_STOPPED);
        AppMethodBeat.o(32387);
    }

    @Override
    public boolean onError(IVideo iVideo, IPlayerError iPlayerError) {
        AppMethodBeat.i(32394);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_ERROR);
        AppMethodBeat.o(32394);
        return false;
    }

    /**
     * While an ad runs the session stays paused: ad start, pause and resume all publish
     * STATE_PAUSED, and only onAdEnd switches back to playing.
     */
    @Override
    public void onAdStarted(IVideo iVideo, boolean isAd) {
        AppMethodBeat.i(32401);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PAUSED);
        AppMethodBeat.o(32401);
    }

    @Override
    public void onAdPaused(IVideo iVideo) {
        AppMethodBeat.i(32408);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PAUSED);
        AppMethodBeat.o(32408);
    }

    @Override
    public void onAdResumed(IVideo iVideo) {
        AppMethodBeat.i(32415);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PAUSED);
        AppMethodBeat.o(32415);
    }

    @Override
    public void onAdEnd(boolean isAd, int actionWhenEmpty) {
        AppMethodBeat.i(32421);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PLAYING);
        AppMethodBeat.o(32421);
    }

    @Override
    public void onSleeped(IVideo iVideo) {
        AppMethodBeat.i(32428);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PAUSED);
        AppMethodBeat.o(32428);
    }

    @Override
    public void onWakeUped(IVideo iVideo) {
        AppMethodBeat.i(32435);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PLAYING);
        AppMethodBeat.o(32435);
    }

    @Override
    public void onVideoPaused(IVideo iVideo) {
        AppMethodBeat.i(32442);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PAUSED);
        AppMethodBeat.o(32442);
    }

    @Override
    public void onVideoResumed(IVideo iVideo) {
        AppMethodBeat.i(32451);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_PLAYING);
        AppMethodBeat.o(32451);
    }

    @Override
    public void onVideoStopped(IVideo iVideo) {
        AppMethodBeat.i(32458);
        MediaSessionHelper.updatePlaybackStateForState(this.session, PlaybackStateCompat.STATE_STOPPED);
        AppMethodBeat.o(32458);
    }

    @Override
    public void onStartRending(IVideo iVideo) {
    }

    @Override
    public void onScreenModeSwitched(ScreenMode screenMode) {
        AppMethodBeat.i(32466);
        MediaSessionHelper.updatePlaybackState(this.session);
        AppMethodBeat.o(32466);
    }
}
