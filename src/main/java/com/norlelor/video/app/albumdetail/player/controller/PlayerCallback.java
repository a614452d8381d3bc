/*
 * Callback set for a detail screen's player, in two groups. Player-level events cover text,
 * generic events, messages, start, stop, completion, flag and mode changes, and creation and
 * release. Per-video events carry the IVideo and report screen-mode and source transitions in
 * their reset, applied and switched forms, as well as preparation, start, release, failure and
 * flag changes. Only the signatures are defined here, so the order of calls is up to the caller.
 */
package com.norlelor.video.app.albumdetail.player.controller;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public interface PlayerCallback {

    void onPlayerTextEvent(String text);

    void onPlayerEvent(Object event);

    void onPlayerMessage(int what, Object message);

    void onPlayerStarted();

    void onPlayerStopped();

    void onPlayerCompleted();

    void onPlayerFlagChanged(boolean flag);
    void onPlayerModeChanged(boolean zipped, IVideo video, ScreenMode screenMode);

    void onPlayerCreated();
    void onPlayerReleased();

    /**
     * Passes the previous mode; isZipModeSwitch and type describe the switch for the given video.
     */
    void onScreenModeChanged(ScreenMode oldMode, boolean isZipModeSwitch, IVideo video, int type);
    /**
     * Source transitions pass both the old and the new VideoSource so receivers can compare them.
     */
    void onVideoSourceChanged(IVideo video, VideoSource oldSource, VideoSource newSource);
    void onVideoScreenModeChanged(IVideo video, ScreenMode screenMode);

    void onVideoPrepared(IVideo video);
    void onVideoScreenModeReset(IVideo video, ScreenMode screenMode);
    void onVideoSourceReset(IVideo video, VideoSource start, VideoSource targetSource);

    void onVideoStarted(IVideo video);

    void onVideoScreenModeApplied(IVideo video, ScreenMode screenMode);
    void onVideoSourceApplied(IVideo video, VideoSource oldVideoSource, VideoSource newVideoSource);
    void onVideoReleased(IVideo video);

    void onVideoSourceSwitched(IVideo video, VideoSource oldVideoSource, VideoSource newVideoSource);
    void onVideoFailed(IVideo video, IPlayerError playerError);
    void onVideoFlagChanged(IVideo video, boolean startPream);

}
