package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Base of the home data tasks that HomeDataRequestRouter and HomeDataTaskFactory queue: a job
 * whose failed requests are reported by name.
 */
public abstract class BaseTask extends Job {
    private static final String TAG = "BaseTask";

    protected void onRequestFailed(ApiException exception, String requestName) {
        if (exception == null) {
            LogUtils.w(TAG, getClass().getSimpleName(), " request ", requestName, " failed");
            return;
        }
        LogUtils.w(TAG, getClass().getSimpleName(), " request ", requestName, " failed, http=", exception.getHttpCode(),
                ", code=", exception.getCode(), ", url=", exception.getUrl(), ", ", exception.getException());
    }
}
