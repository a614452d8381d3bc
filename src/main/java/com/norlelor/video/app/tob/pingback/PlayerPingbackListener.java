/*
 * Reports player playback events as album pingbacks and forwards every other player callback to
 * shared dispatchers. onVideoStarted, onVideoCompleted, onVideoStopped and onError(IVideo,
 * IPlayerError) each call ToBPingbackUtils.sendAlbumPingback with page "Video_VOD": the action is
 * "start" on start and "quit" on completion, stop or player error. The other fourteen callbacks
 * pass their arguments unchanged to PlayerStateDispatcher with this listener as the first
 * argument, and onRelease goes to ReleaseDispatcher. The listener keeps no state of its own.
 */
package com.norlelor.video.app.tob.pingback;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher;
import com.norlelor.video.lib.share.sdk.player.ReleaseDispatcher;

/**
 * Each forwarding method passes this as the first argument, so the dispatcher receives the
 * listener instance along with the original callback arguments in their original order.
 */
public class PlayerPingbackListener implements OnPlayerStateChangedListener {

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onPrepared(IVideo iVideo) {
        PlayerStateDispatcher.notifyPrepared(this, iVideo);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onStartRending(IVideo iVideo) {
        PlayerStateDispatcher.notifyStartRendering(this, iVideo);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onVideoSwitched(IVideo iVideo, boolean isVideoChanged, VideoSource oldVideoSource, VideoSource toVideoSource) {
        PlayerStateDispatcher.notifyVideoSwitched(this, iVideo, isVideoChanged, oldVideoSource, toVideoSource);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onAdStarted(IVideo iVideo, boolean isBack) {
        PlayerStateDispatcher.notifyAdStarted(this, iVideo, isBack);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onAdResumed(IVideo iVideo) {
        PlayerStateDispatcher.notifyAdResumed(this, iVideo);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onAdPaused(IVideo iVideo) {
        PlayerStateDispatcher.notifyAdPaused(this, iVideo);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onAdEnd(boolean hasMidAd, int endAdType) {
        PlayerStateDispatcher.notifyAdEnd(this, hasMidAd, endAdType);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onSleeped(IVideo video) {
        PlayerStateDispatcher.notifySleeped(this, video);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onWakeUped(IVideo video) {
        PlayerStateDispatcher.notifyWakeUped(this, video);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onVideoStarted(IVideo video) {
        AppMethodBeat.i(34372);
        // A null video still produces a pingback, because a new empty Album is sent instead of
        // null; ToBPingbackUtils then picks its report format from that album's qpId. The "start"
        // and "Video_VOD" pair is one of the two combinations for which the report also carries
        // cateid when the album has a qpId.
        ToBPingbackUtils.sendAlbumPingback(video == null ? new Album() : video.getAlbum(), "start", "Video_VOD");
        AppMethodBeat.o(34372);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onVideoResumed(IVideo iVideo) {
        PlayerStateDispatcher.notifyVideoResumed(this, iVideo);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onVideoPaused(IVideo iVideo) {
        PlayerStateDispatcher.notifyVideoPaused(this, iVideo);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onVideoCompleted(IVideo video) {
        AppMethodBeat.i(34377);
        // Completion and stop send identical "quit" reports, so the report itself does not tell
        // the two apart.
        ToBPingbackUtils.sendAlbumPingback(video == null ? new Album() : video.getAlbum(), "quit", "Video_VOD");
        AppMethodBeat.o(34377);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onVideoStopped(IVideo video) {
        AppMethodBeat.i(34387);
        ToBPingbackUtils.sendAlbumPingback(video == null ? new Album() : video.getAlbum(), "quit", "Video_VOD");
        AppMethodBeat.o(34387);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onScreenModeSwitched(ScreenMode screenMode) {
        PlayerStateDispatcher.notifyScreenModeSwitched(this, screenMode);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public boolean onError(IVideo video, IPlayerError iPlayerError) {
        AppMethodBeat.i(34394);
        // A player error also ends the session in the report as "quit". The method returns false
        // without consulting any dispatcher, unlike the ISdkError overload below.
        ToBPingbackUtils.sendAlbumPingback(video == null ? new Album() : video.getAlbum(), "quit", "Video_VOD");
        AppMethodBeat.o(34394);
        return false;
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public boolean onError(IVideo video, ISdkError iSdkError) {
        // The SDK-error overload sends no pingback; its return value is whatever the dispatcher
        // returns.
        return PlayerStateDispatcher.notifyError(this, video, iSdkError);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onPlaybackFinished() {
        PlayerStateDispatcher.notifyPlaybackFinished(this);
    }

    @Override // com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener
    public void onRelease() {
        // Release is the only callback routed to ReleaseDispatcher instead of
        // PlayerStateDispatcher.
        ReleaseDispatcher.notifyRelease(this);
    }
}
