/*
 * Records the latest play position and duration passed in by the presenter's progress callbacks,
 * alongside the overlay context and player view it was built with.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.progress.PlayerProgressListener;

/**
 * Tip that points from a short video to its feature film; created by VodPresenter, it follows
 * the play progress through the presenter's progress observable.
 */
public class FeatureTipOverlay implements PlayerProgressListener {
    private final String TAG = "FeatureTipOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private GalaPlayerView mPlayerView;
    private long mPosition;
    private long mDuration;

    public FeatureTipOverlay(OverlayContext overlayContext, GalaPlayerView playerView) {
        this.mOverlayContext = overlayContext;
        this.mPlayerView = playerView;
        LogUtils.d(TAG, "create");
    }

    @Override
    public void onProgressChanged(long position, long duration) {
        // Overwrites both values on every progress tick, so they always reflect the last report.
        this.mPosition = position;
        this.mDuration = duration;
    }

    @Override
    public void onRateChanged(int rate) {
    }

    @Override
    public void onSeekResult(long position, boolean success, long duration) {
        // A failed seek leaves the last known position and duration as they were.
        if (success) {
            this.mPosition = position;
            this.mDuration = duration;
        }
    }
}
