package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.video.lib.share.uikit2.loader.PageDataListener;
import com.norlelor.video.lib.share.uikit2.loader.data.DefaultPageDataRequest;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/** Fetches one page of a loader's setting from the page API. */
final class PageFetcher {
    private PageFetcher() {
    }

    static void fetch(int pageNo, JobSetting setting, int retryTimes, PageDataListener listener) {
        new DefaultPageDataRequest().loadPage(pageNo, setting, retryTimes, listener);
    }
}
