/*
 * Keeps a single flag that links three entry points. onSleepInvoke hides a visible surface and
 * sets the flag. onWakeupInvoke makes the surface visible again only if the flag is set, then
 * clears it. The onStarted player callback runs the wake-up path on the overlay given at
 * construction, and all other listener callbacks do nothing. After release the stored overlay is
 * null, so onStarted no longer restores anything, while the two invoke methods still work on the
 * overlay passed to them.
 */
package com.norlelor.video.app.player.framework;

import android.view.View;

import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerListenerHub;
import com.norlelor.video.lib.share.sdk.player.listener.PlayerStateListener;

/**
 * Hides the video surface while the player sleeps (so the last frame does not stay on screen under
 * the page) and shows it again on wake-up. Live players keep their surface, since they resume at
 * the live edge at once. As a state listener of the player it shows a surface hidden on sleep again
 * when playback starts (a new video may start without a wake-up).
 */
public class SurfaceViewUpdater implements PlayerStateListener {
    /**
     * Includes the instance's hash so that log lines from several updaters can be told apart.
     */
    private final String tag = "Player/SurfaceViewUpdater@" + Integer.toHexString(hashCode());
    private final SourceType sourceType;
    private IVideoOverlay overlay;
    /**
     * True only between a hide done by onSleepInvoke and the next wake-up. A surface hidden by
     * other code is therefore never made visible here.
     */
    private boolean hiddenOnSleep;

    public SurfaceViewUpdater(IVideoOverlay overlay, SourceType sourceType) {
        this.overlay = overlay;
        this.sourceType = sourceType;
    }

    public void onSleepInvoke(IVideoOverlay videoOverlay) {
        if (SourceTypes.isLive(sourceType)) {
            return;
        }
        View surfaceView = videoOverlay.getVideoSurfaceView();
        // Only a currently visible surface is hidden; an invisible or missing one leaves the flag
        // unchanged.
        if (surfaceView != null && surfaceView.getVisibility() == View.VISIBLE) {
            LogUtils.i(tag, "onSleepInvoke hide surface");
            surfaceView.setVisibility(View.INVISIBLE);
            hiddenOnSleep = true;
        }
    }

    public void onWakeupInvoke(IVideoOverlay videoOverlay) {
        View surfaceView = videoOverlay.getVideoSurfaceView();
        if (hiddenOnSleep && surfaceView != null) {
            LogUtils.i(tag, "onWakeupInvoke show surface");
            surfaceView.setVisibility(View.VISIBLE);
        }
        // Cleared even when the surface view is null, so a later start or wake-up does nothing
        // until the next hide.
        hiddenOnSleep = false;
    }

    public void release() {
        overlay = null;
        hiddenOnSleep = false;
    }

    @Override
    public void onPreparing(PlayerListenerHub player, IVideo video) {
    }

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
        // Covers playback that starts without a wake-up call; the flag check makes it a no-op when
        // nothing was hidden.
        if (hiddenOnSleep && overlay != null) {
            onWakeupInvoke(overlay);
        }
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

    @Override
    public boolean onError(PlayerListenerHub player, IVideo video, ISdkError error) {
        return false;
    }
}
