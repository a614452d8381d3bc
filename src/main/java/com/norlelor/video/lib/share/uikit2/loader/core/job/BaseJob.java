package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * One step of a page loader, run on the loader's thread. A job started with a callback hands its
 * result to that callback; a job started without one posts its result to the page.
 */
public abstract class BaseJob {
    protected final LoaderEnvironment loader;
    protected final JobSetting setting;

    public BaseJob(LoaderEnvironment environment, JobSetting setting) {
        this.loader = environment;
        this.setting = setting;
    }

    /**
     * Runs the job for a loader phase (the event type that started it). nextId is the step to go on
     * with, 0 for none.
     */
    public void start(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        try {
            active(phase, nextId, request, jobCallback);
        } catch (RuntimeException e) {
            LogUtils.e("UikitDataLoader-" + getClass().getSimpleName(), "job failed, phase=", phase, e);
            if (jobCallback != null) {
                jobCallback.onComplete(null);
            }
        }
    }

    public abstract void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback);

    /**
     * A request without a page (the load found nothing) always goes to the page too, so the page
     * learns that the load has ended.
     */
    protected void dispatch(JobRequest2 request, JobCallback jobCallback) {
        PageInfoModel pageInfo = request == null ? null : request.pageInfo;
        if (request != null && (jobCallback == null || pageInfo == null)) {
            loader.post(request);
        }
        if (jobCallback != null) {
            jobCallback.onSuccess(pageInfo);
            jobCallback.onComplete(pageInfo);
        }
    }
}
