package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.PageLoadState;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * Keeps a newer first page for the tab. A forced update is shown at once when the page is scrolled
 * to the top; otherwise the page is held with an update pending, which PageOnTopJob shows when the
 * user comes back to the top.
 */
public class PageUpdateJob extends BaseJob {
    public PageUpdateJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        PageInfoModel pageInfo = request.pageInfo;
        if (pageInfo == null) {
            return;
        }
        PageLoadState pageState = loader.getPageLoadState();
        if (request.forceRefresh && pageState.isOnTop()) {
            new PageDataJob(loader, setting).start(phase, 0, request, jobCallback);
            return;
        }
        if (pageState.getPageInfo() != pageInfo) {
            pageState.setPageInfo(pageInfo);
            pageState.setNeedUpdate(true);
        }
        if (jobCallback != null) {
            jobCallback.onSuccess(pageInfo);
            jobCallback.onComplete(pageInfo);
        }
    }
}
