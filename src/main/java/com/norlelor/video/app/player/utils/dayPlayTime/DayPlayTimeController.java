package com.norlelor.video.app.player.utils.dayPlayTime;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Daily play time of on-demand sources (created by AbsPresenter when "SUPPORT_SCORE" is on).
 */
public class DayPlayTimeController {
    private final String TAG = "DayPlayTimeController@" + Integer.toHexString(hashCode());
    private final OverlayContext mOverlayContext;

    public DayPlayTimeController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}
