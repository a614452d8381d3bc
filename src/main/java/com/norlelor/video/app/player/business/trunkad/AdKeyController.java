package com.norlelor.video.app.player.business.trunkad;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Key handling during in-stream (trunk) ads of one player; created by the presenters.
 */
public class AdKeyController {
    private final String TAG = "AdKeyController@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;

    public AdKeyController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}
