package com.norlelor.video.lib.share.ngiantad;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Log of the giant-screen (focus image) ad requests. */
public class GiantAdRequestLogger {
    public static void log(String msg) {
        LogUtils.i("GiantAdRequest", msg);
    }
}
