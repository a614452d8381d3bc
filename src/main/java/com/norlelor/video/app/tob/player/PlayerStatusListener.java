/*
 * Turns player state callbacks into ToBPlayerStatus values written to the PlayerManager singleton,
 * which registers a new instance on each attached player. Each callback that changes state calls
 * setStatus with one fixed value. The exception is the sleep and wake pair, which saves the
 * current status and later restores it. Callbacks for video switch, ad end and screen mode only
 * log and leave the status unchanged. Apart from the saved sleep status the instance keeps no
 * state, so getPlayerStatus reflects the last setStatus call.
 */
package com.norlelor.video.app.tob.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.PlayerStateDispatcher;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class PlayerStatusListener implements OnPlayerStateChangedListener {
    private String logTag = "ToBPlayerStatusListener@" + Integer.toHexString(hashCode());
    // Status saved when the player sleeps, restored on wake-up
    private ToBPlayerStatus previousStatus = ToBPlayerStatus.INITIALIZE;

    /**
     * Nothing to set up; the constructor only records the trace markers.
     */
    public PlayerStatusListener() {
        AppMethodBeat.i(36661);
        AppMethodBeat.o(36661);
    }

    @Override
    public void onVideoStarted(IVideo video) {
        AppMethodBeat.i(36675);
        // Starting the main video and resuming it both map to PLAYING.
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.PLAYING);
        LogUtils.i(logTag, "onVideoStarted");
        AppMethodBeat.o(36675);
    }

    @Override
    public void onVideoSwitched(IVideo video, boolean isVideoChanged, VideoSource from, VideoSource to) {
        AppMethodBeat.i(36691);
        LogUtils.i(logTag, "onVideoSwitched");
        AppMethodBeat.o(36691);
    }

    @Override
    public void onVideoCompleted(IVideo video) {
        AppMethodBeat.i(36706);
        LogUtils.i(logTag, "onVideoCompleted");
        // Completion, playback finished, an IPlayerError and stop all map to STOP, so callers
        // cannot tell these apart from the status alone.
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.STOP);
        AppMethodBeat.o(36706);
    }

    @Override
    public void onPlaybackFinished() {
        AppMethodBeat.i(36723);
        LogUtils.i(logTag, "onPlaybackFinished");
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.STOP);
        AppMethodBeat.o(36723);
    }

    @Override
    public boolean onError(IVideo video, IPlayerError error) {
        AppMethodBeat.i(36738);
        LogUtils.i(logTag, "onError");
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.STOP);
        AppMethodBeat.o(36738);
        return false;
    }

    @Override
    public void onAdStarted(IVideo video, boolean isPreVideo) {
        AppMethodBeat.i(36755);
        // Ad start and ad resume both give AD_PLAYING; onAdEnd does not change the status, so
        // AD_PLAYING or AD_PAUSE stays until the next status-changing callback.
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.AD_PLAYING);
        LogUtils.i(logTag, "onAdStarted");
        AppMethodBeat.o(36755);
    }

    @Override
    public void onAdPaused(IVideo video) {
        AppMethodBeat.i(36770);
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.AD_PAUSE);
        LogUtils.i(logTag, "onAdPaused");
        AppMethodBeat.o(36770);
    }

    @Override
    public void onAdResumed(IVideo video) {
        AppMethodBeat.i(36785);
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.AD_PLAYING);
        LogUtils.i(logTag, "onAdResumed");
        AppMethodBeat.o(36785);
    }

    @Override
    public void onAdEnd(boolean isPreVideo, int percentage) {
        AppMethodBeat.i(36801);
        LogUtils.i(logTag, "onAdEnd");
        AppMethodBeat.o(36801);
    }

    @Override
    public void onSleeped(IVideo video) {
        AppMethodBeat.i(36815);
        // Read before SLEEP is written, or the saved value would be SLEEP itself; for example
        // PLAYING, then sleep, gives SLEEP with PLAYING saved, and the wake sets PLAYING again.
        previousStatus = PlayerManager.getInstance().getPlayerStatus();
        LogUtils.i(logTag, "onSleeped, mPreStatus=", previousStatus);
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.SLEEP);
        AppMethodBeat.o(36815);
    }

    @Override
    public void onWakeUped(IVideo video) {
        AppMethodBeat.i(36830);
        LogUtils.i(logTag, "onWakeUped");
        // A wake with no earlier sleep on this listener restores INITIALIZE, and sleep, sleep,
        // wake restores SLEEP, because the second sleep saved SLEEP.
        PlayerManager.getInstance().setStatus(previousStatus);
        AppMethodBeat.o(36830);
    }

    @Override
    public void onVideoPaused(IVideo video) {
        AppMethodBeat.i(36844);
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.PAUSE);
        LogUtils.i(logTag, "onVideoPaused");
        AppMethodBeat.o(36844);
    }

    @Override
    public void onVideoResumed(IVideo video) {
        AppMethodBeat.i(36860);
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.PLAYING);
        LogUtils.i(logTag, "onVideoResumed");
        AppMethodBeat.o(36860);
    }

    @Override
    public void onVideoStopped(IVideo video) {
        AppMethodBeat.i(36875);
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.STOP);
        LogUtils.i(logTag, "onVideoStopped");
        AppMethodBeat.o(36875);
    }

    @Override
    public void onScreenModeSwitched(ScreenMode mode) {
        AppMethodBeat.i(36887);
        LogUtils.i(logTag, "onScreenModeSwitched, mode=", mode);
        AppMethodBeat.o(36887);
    }

    @Override
    public void onStartRending(IVideo video) {
        AppMethodBeat.i(36896);
        LogUtils.i(logTag, "onStartRending");
        // Rendering start and prepared both report LOADING; the status moves on only when a later
        // callback such as onVideoStarted sets PLAYING.
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.LOADING);
        AppMethodBeat.o(36896);
    }

    @Override
    public void onPrepared(IVideo video) {
        AppMethodBeat.i(36906);
        LogUtils.i(logTag, "onPrepared");
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.LOADING);
        AppMethodBeat.o(36906);
    }

    @Override
    public void onRelease() {
        AppMethodBeat.i(36912);
        // RELEASE stays until another setStatus call, since PlayerManager's detach does not reset
        // the status.
        PlayerManager.getInstance().setStatus(ToBPlayerStatus.RELEASE);
        LogUtils.i(logTag, "onRelease");
        AppMethodBeat.o(36912);
    }

    /**
     * This overload forwards to PlayerStateDispatcher and does not change the status. Only the
     * IPlayerError overload sets STOP.
     */
    @Override
    public boolean onError(IVideo video, ISdkError error) {
        return PlayerStateDispatcher.notifyError(this, video, error);
    }
}
