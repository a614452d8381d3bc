package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;

/**
 * Error panel of one player; the player state listener of the caller is told of the errors it shows.
 * Created once per presenter (VodPresenter keeps an existing one).
 */
public class ErrorPanelOverlay {
    private final String TAG = "ErrorPanelOverlay@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private final SourceType mSourceType;
    private OnPlayerStateChangedListener mPlayerStateListener;

    public ErrorPanelOverlay(OverlayContext overlayContext, SourceType sourceType, OnPlayerStateChangedListener playerStateListener) {
        this.mOverlayContext = overlayContext;
        this.mSourceType = sourceType;
        this.mPlayerStateListener = playerStateListener;
        LogUtils.d(TAG, "create sourceType=", sourceType);
    }

    public void release() {
        LogUtils.d(TAG, "release");
        this.mOverlayContext = null;
        this.mPlayerStateListener = null;
    }
}
