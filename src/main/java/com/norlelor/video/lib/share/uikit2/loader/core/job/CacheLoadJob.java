package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.PageLoadState;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * First step of a tab's first load: shows the cached first page of the tab (memory, then disk when
 * the disk cache is enabled) at once as event 32, then tells the callback it is done, so the
 * online load can follow.
 */
public class CacheLoadJob extends BaseJob {
    public CacheLoadJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        PageLoadState pageState = loader.getPageLoadState();
        PageInfoModel cachedPage = null;
        // The memory cache is kept by channel id (HomePageDataLoader), the disk cache by page id (PageInitJob).
        if (setting.isMemoryCacheEnabled()) {
            cachedPage = UikitDataCache.getInstance().read(setting.getPageType(), setting.getChannelId(), 1, 0, false);
        }
        if (cachedPage == null && setting.isDiskCacheEnabled()) {
            cachedPage = UikitDataCache.getInstance().readDisk(setting.getPageType(), setting.getPageId());
        }
        if (cachedPage != null && !ListUtils.isEmpty(cachedPage.getCards())) {
            LogUtils.i("UikitDataLoader-CacheLoadJob", "show cached page, channelId=", setting.getChannelId(), ", cards=", cachedPage.getCards().size());
            JobRequest2 event = new JobRequest2();
            event.eventType = 32;
            event.id = setting.getId();
            event.pageId = setting.getPageId();
            event.tabKey = setting.getTabKey();
            event.channelId = setting.getChannelId();
            event.pageIndex = 1;
            event.pageInfo = cachedPage;
            event.onlineData = false;
            pageState.setPageInfo(cachedPage);
            pageState.setCurrentPage(1);
            pageState.setCacheUsed(true);
            loader.post(event);
        } else {
            pageState.setFromCache(false);
        }
        if (jobCallback != null) {
            jobCallback.onComplete(cachedPage);
        }
    }
}
