package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * Keeps the home tab's first page on disk (under the tab's page id, as PageInitJob does), so the next start shows it
 * before the online page arrives. Needs the disk cache enabled in the setting.
 */
public class HomeCacheJob extends BaseJob {
    public HomeCacheJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
    }

    @Override
    public void active(int phase, int nextId, JobRequest2 request, JobCallback jobCallback) {
        PageInfoModel pageInfo = request.pageInfo;
        if (pageInfo != null && !ListUtils.isEmpty(pageInfo.getCards()) && setting.isDiskCacheEnabled()) {
            UikitDataCache.getInstance().writeDisk(pageInfo, setting.getPageType(), setting.getPageId());
        }
        dispatch(null, jobCallback);
    }
}
