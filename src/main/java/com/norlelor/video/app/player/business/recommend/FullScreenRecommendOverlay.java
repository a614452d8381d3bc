/*
 * Holds the overlay context and the special-event listener of the full-screen recommendations. The
 * overlay only logs its creation and keeps the listener that the presenter sets.
 */
package com.norlelor.video.app.player.business.recommend;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;

/**
 * Full-screen recommendations of one player; its special events go to the listener the
 * presenter sets.
 */
public class FullScreenRecommendOverlay {
    /**
     * The hash suffix tells instances apart in the log.
     */
    private final String TAG = "FullScreenRecommendOverlay@" + Integer.toHexString(hashCode());
    private final OverlayContext mOverlayContext;
    private OnSpecialEventListener mSpecialEventListener;

    public FullScreenRecommendOverlay(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }

    /**
     * Each call replaces the previous listener, and a null value is stored as is.
     */
    public void setSpecialEventListener(OnSpecialEventListener listener) {
        this.mSpecialEventListener = listener;
    }
}
