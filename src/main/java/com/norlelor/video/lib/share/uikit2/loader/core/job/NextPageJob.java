/*
 * Fetches the page after the loader's current one and posts it back through the loader. The
 * loader's shared PageLoadState serves as both the guard and the record of progress: the loading
 * flag is raised before PageFetcher runs and cleared by the listener on success and on failure
 * alike, so a later call can run again.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.PageDataListener;
import com.norlelor.video.lib.share.uikit2.loader.PageLoadState;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * Load more: fetches the page after the current one and posts it as event 33 (add cards). Does
 * nothing while a load runs or after the last page.
 */
public class NextPageJob extends BaseJob {
    public NextPageJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        final PageLoadState pageState = loader.getPageLoadState();
        if (pageState.isLoading() || loader.isLoadAll()) {
            LogUtils.d("UikitDataLoader-NextPageJob", "skip load more, loading=", pageState.isLoading(), ", loadAll=", loader.isLoadAll());
            return;
        }
        // A current page of 0 or 1 both give 2, so page 1 is never fetched here; a current page of
        // 3 gives 4.
        final int pageNo = Math.max(pageState.getCurrentPage(), 1) + 1;
        // Raised before the fetch so that a second call made while it runs returns at the guard
        // above.
        pageState.setLoading(true);
        PageFetcher.fetch(pageNo, setting, -1, new PageDataListener() {
            @Override
            public void onSuccess(PageInfoModel pageInfo) {
                pageState.setLoading(false);
                // The current page moves only on success, so after a failure the next call asks
                // for the same pageNo again.
                pageState.setCurrentPage(pageNo);
                // A missing base is taken to mean more pages are coming.
                if (pageInfo.getBase() != null && !pageInfo.getBase().getHasnext()) {
                    pageState.setLastPageIndex(pageNo);
                }
                JobRequest2 event = new JobRequest2();
                event.eventType = 33;
                event.id = setting.getId();
                event.pageId = setting.getPageId();
                event.pageNo = pageNo;
                event.pageIndex = pageNo;
                event.pageInfo = pageInfo;
                event.onlineData = true;
                loader.post(event);
            }

            @Override
            public void onFailed() {
                pageState.setLoading(false);
                LogUtils.e("UikitDataLoader-NextPageJob", "load more failed, pageNo=", pageNo);
            }
        });
    }
}
