/*
 * Only stores the overlay context and special event listener it is given, and logs its creation.
 */
package com.norlelor.video.app.player.business.waterfall;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.event.OnSpecialEventListener;

/**
 * Leads from a plain VOD player to the recommendation waterfall; created for SourceType.VOD only.
 */
public class RecommendToWaterfallController {
    /**
     * The hex hash code in the tag tells apart the log lines of separate instances.
     */
    private final String TAG = "RecommendToWaterfallController@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private OnSpecialEventListener mSpecialEventListener;

    public RecommendToWaterfallController(OverlayContext overlayContext, OnSpecialEventListener specialEventListener) {
        this.mOverlayContext = overlayContext;
        this.mSpecialEventListener = specialEventListener;
        LogUtils.d(TAG, "create");
    }
}
