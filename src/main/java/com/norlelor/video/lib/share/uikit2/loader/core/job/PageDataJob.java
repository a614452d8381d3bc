/*
 * Shows a page already carried in a request. It runs two recommendation jobs on the page, stores
 * the page in the loader's shared PageLoadState as the current page, then dispatches a copy of the
 * request, filled from the setting and the page's base, with the caller's callback.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.PageLoadState;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * Shows a loaded first page: runs the recommendation jobs over it, records it as the page shown,
 * then posts it to the page as event 32 (set cards).
 */
public class PageDataJob extends BaseJob {
    public PageDataJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        PageInfoModel pageInfo = request.pageInfo;
        // Returns before the recommendation jobs, the page state or dispatch are touched, and
        // jobCallback is not called.
        if (pageInfo == null) {
            LogUtils.w("UikitDataLoader-PageDataJob", "no page to show");
            return;
        }
        // Both jobs get the same request and no callback, and both are started before the page
        // state changes.
        new RecordRecommendJob(loader, setting).start(phase, 0, request, null);
        new RecommendCardJob(loader, setting).start(phase, 0, request, null);

        // A missing or non-positive index counts as the first page: 0 or -1 become 1, and 3 stays
        // 3.
        int pageIndex = request.pageIndex > 0 ? request.pageIndex : 1;
        PageLoadState pageState = loader.getPageLoadState();
        pageState.setPageInfo(pageInfo);
        pageState.setCurrentPage(pageIndex);
        pageState.syncUpdate();
        // Here the last page index comes from the page's own page_index, not from pageIndex.
        if (pageInfo.getBase() != null && !pageInfo.getBase().getHasnext()) {
            pageState.setLastPageIndex(pageInfo.getBase().getPage_index());
        }

        // Copying keeps the request's other fields, so a background the request already carries
        // survives the check below.
        JobRequest2 event = new JobRequest2(request);
        event.eventType = 32;
        event.id = setting.getId();
        event.pageId = setting.getPageId();
        event.tabKey = setting.getTabKey();
        event.channelId = setting.getChannelId();
        event.pageIndex = pageIndex;
        event.forceUpdate = true;
        // The data counts as online unless the base says it came from cache; a missing base also
        // counts as online.
        event.onlineData = pageInfo.getBase() == null || !pageInfo.getBase().isCacheData();
        if (pageInfo.getBase() != null) {
            event.flipDownImage = pageInfo.getBase().getFlipDownImage();
            if (event.background == null || event.background.length() == 0) {
                event.background = pageInfo.getBase().getFlipDownImage();
                event.backgroundImage = pageInfo.getBase().getFlipDownImage();
            }
        }
        dispatch(event, jobCallback);
    }
}
