/*
 * Records a per-video resume position from the player's current position on each playback
 * callback. It resets that position to zero on completion, so a finished video replays from the
 * start. Its state is one video id, that video's position and a completed flag. getReplayPosition
 * returns the position only when the asked video's id matches.
 */
package com.norlelor.video.app.player.framework;

import android.text.TextUtils;

import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;

/**
 * Where a replay of the current video starts: the last position the player reported for it while
 * it played (start, pause, sleep, stop, error). A video that played to its end replays from the
 * start; clear() forgets everything when another video comes.
 */
public class ReplayHistory {
    private static final String TAG = "Player/ReplayHistory";
    private String tvId;
    private long position;
    /**
     * Set on completion and cleared by onStarted; while it is set for the same id, record keeps
     * the position at zero.
     */
    private boolean completed;

    private void record(PlayerListenerHub player, IVideo video) {
        if (player == null || video == null) {
            return;
        }
        if (completed && TextUtils.equals(tvId, video.getTvId())) {
            return;
        }
        long current = player.getCurrentPosition();
        // Non-positive positions are ignored. For example, a stop reported at 0 before playback
        // began keeps an earlier 30000 ms record.
        if (current > 0) {
            tvId = video.getTvId();
            position = current;
            completed = false;
        }
    }

    public void onStarted(PlayerListenerHub player, IVideo video, boolean isFirst) {
        completed = false;
        record(player, video);
    }

    public void onPaused(PlayerListenerHub player, IVideo video) {
        record(player, video);
    }

    public void onSleeped(PlayerListenerHub player, IVideo video) {
        record(player, video);
    }

    public void onStopping(PlayerListenerHub player, IVideo video) {
        record(player, video);
    }

    public void onError(PlayerListenerHub player, IVideo video, ISdkError error) {
        record(player, video);
    }

    public void prepareReplay(PlayerListenerHub player, IVideo video) {
        record(player, video);
    }

    public void onPlaybackCompleted(IVideo video, ILevelBitStream bitStream) {
        if (video != null && TextUtils.equals(tvId, video.getTvId())) {
            position = 0;
            completed = true;
        }
    }

    public long getReplayPosition(IVideo video) {
        // Another video, or null, gets 0, which means a fresh start.
        long result = video != null && TextUtils.equals(tvId, video.getTvId()) ? position : 0;
        LogUtils.d(TAG, "getReplayPosition ", result);
        return result;
    }

    public void clear() {
        tvId = null;
        position = 0;
    }
}
