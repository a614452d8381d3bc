package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Data report operator of the on-demand presenter (VodPresenter keeps a field of this type).
 */
public class DataReportOperator {
    private final String TAG = "DataReportOperator@" + Integer.toHexString(hashCode());

    public DataReportOperator() {
        LogUtils.d(TAG, "create");
    }
}
