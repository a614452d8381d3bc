/*
 * Callbacks for a native player's events: state, seeking, waiting, errors, video size, subtitles,
 * stream switches, snapshots and pingbacks, plus ad, live and general commands whose parameters
 * arrive as strings.
 */
package com.norvabex.player.mctoplayer;

/**
 * Events of the native player, as NativeMediaPlayerCallbackBridge decodes them.
 */
public interface IMctoPlayerHandler {
    void OnSeekSuccess(long msec);

    void OnError(MctoPlayerError error);

    void OnWaiting(boolean waiting);

    void OnPlayerStateChanged(int toState);

    void OnVideoSizeChanged(int x, int y, int width, int height);

    void OnStart();

    void OnPrepared();

    void OnAdPrepared();

    void OnTrialWatching(int type, long startTime, long endTime, String authResult);

    void OnShowSubtitle(String subtitle, int subtitleType);

    void OnSendPingback(int type, long param);

    void OnAdCallback(int command, String params);

    void OnLiveStreamCallback(int command, String params);

    void OnMctoPlayerCallback(int command, String params);

    void OnSubtitleLanguageChanged(int language);

    /**
     * Reports a stream change together with the settings before and after it.
     */
    void OnNotifyStreamState(int state, MctoPlayerMovieSetting from, MctoPlayerMovieSetting to);

    void OnSnapShot(byte[] data, int width, int height, int length);
}
