package com.norlelor.video.lib.share.pingback;

import com.norlelor.tvapi.api.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Reports a failed content API request (an error code, the cause) to the error log. */
public class PingbackReporter {
    private static final String TAG = "PingbackReporter";

    public static void report(String errorCode, ApiException exception) {
        report(errorCode, "", exception);
    }

    public static void report(String errorCode, String errorMsg, ApiException exception) {
        LogUtils.e(TAG, "api error, ec=", errorCode, ", msg=", errorMsg, ", exception=", exception);
    }
}
