/*
 * Concrete page request that keeps the inherited loading flow and supplies the page observable
 * without adding listener callbacks of its own.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.loader.PageDataListener;

import io.reactivex.Observable;

public class DefaultPageDataRequest extends PageInfoDataRequest
{
    @Override
    public void loadPage(int pageNo, JobSetting setting, int retryTime, PageDataListener listener)
    {
        super.loadPage(pageNo, setting, retryTime, listener);
    }

    /**
     * The listener is ignored here; results reach it only through the observer that subscribePage
     * attaches.
     */
    @Override
    protected Observable<PageInfoModel> createPageObservableWithCallback(final int pageNo, final JobSetting setting, boolean enablePreview, final PageDataListener listener)
    {
        return createPageObservable(pageNo, setting, enablePreview);
    }
}
