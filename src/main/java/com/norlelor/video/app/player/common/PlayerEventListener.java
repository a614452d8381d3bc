/*
 * Only onPreparing does work: it copies the album id of the video being prepared into the profile
 * and logs it. Every other callback is empty, and onError returns false. After release drops the
 * profile, onPreparing does nothing.
 */
package com.norlelor.video.app.player.common;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerStateListener;

/**
 * Keeps the player profile in step with the video the player works on: the profile names the
 * album of the video being prepared, which the engine's requests and the logs read.
 */
public class PlayerEventListener implements PlayerStateListener {
    private static final String TAG = "Player/PlayerEventListener";
    /**
     * Set in the constructor and nulled by release, so it is not final.
     */
    private PlayerSettings profile;

    public PlayerEventListener(PlayerSettings profile) {
        this.profile = profile;
    }

    public void release() {
        profile = null;
    }

    @Override
    public void onPreparing(PlayerListenerHub player, IVideo video) {
        // Reads the field once, so the null check and the call use the same reference.
        PlayerSettings settings = profile;
        // A null profile or a null video leaves the profile as it is.
        if (settings != null && video != null) {
            settings.setAlbumId(video.getAlbumId());
            LogUtils.d(TAG, "onPreparing albumId=", video.getAlbumId());
        }
    }

    /**
     * The callbacks from here through onStopping are empty; the profile keeps the album id set
     * while preparing.
     */
    @Override
    public void onPrepared(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onAdStarted(PlayerListenerHub player, IVideo video, int adType, boolean isFullScreen) {
    }

    @Override
    public void onAdPaused(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onAdResumed(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onAdEnd(PlayerListenerHub player, IVideo video, int adType) {
    }

    @Override
    public void onStarted(PlayerListenerHub player, IVideo video, boolean isFirst) {
    }

    @Override
    public void onPaused(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onResumed(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onSleeped(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onWakeuped(PlayerListenerHub player, IVideo video) {
    }

    @Override
    public void onCompleted(PlayerListenerHub player, IVideo video, IVideo nextVideo) {
    }

    @Override
    public void onStopping(PlayerListenerHub player, IVideo video) {
    }

    /**
     * Returns false for every error without reading it.
     */
    @Override
    public boolean onError(PlayerListenerHub player, IVideo video, ISdkError error) {
        return false;
    }
}
