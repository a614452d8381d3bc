package com.norlelor.video.app.player.external;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Controller of one player for callers outside the player (created by AbsPresenter at boot).
 */
public class ExternalPlayerController {
    private final String TAG = "ExternalPlayerController@" + Integer.toHexString(hashCode());
    private final OverlayContext mOverlayContext;

    public ExternalPlayerController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}
