/*
 * Fetches page 1 for a super movie detail page. On success it dispatches the result with event
 * type 105, under the incoming request's page id and the setting's id. The fetch listener is the
 * only route to dispatch: a failure is only logged, so the callback hears nothing. A null setting
 * ends the call before any fetch.
 */
package com.norlelor.video.lib.share.uikit2.loader.core.job;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;
import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.PageDataListener;
import com.norlelor.video.lib.share.uikit2.loader.PageLoadState;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * 功能：
 * 超级影视详情页数据加载的Job
 *
 * 类型：
 * 数据加载引擎job
 */
public class SuperMovieDetailJob extends BaseJob {
    private PageLoadState pageState;

    public SuperMovieDetailJob(LoaderEnvironment environment, JobSetting setting) {
        super(environment, setting);
        AppMethodBeat.i(51283);
        pageState = environment.getPageLoadState();
        AppMethodBeat.o(51283);
    }

    @Override
    public void active(int phase, int nextId, final JobRequest2 request, final JobCallback jobCallback) {
        AppMethodBeat.i(51292);
        // Null setting: logs and returns early, closing the trace bracket first so the
        // AppMethodBeat.i and o calls stay paired.
        if (setting == null) {
            LogUtils.d("UikitDataLoader-SuperMovieDetailJob", "mUikitLoaderSetting is null ", request.pageId);
            AppMethodBeat.o(51292);
            return;
        }
        PageFetcher.fetch(1, setting, -1, new PageDataListener() {
            @Override
            public void onSuccess(PageInfoModel pageInfo) {
                AppMethodBeat.i(51264);
                LogUtils.d("UikitDataLoader-SuperMovieDetailJob", "append super movie detail page, page id ", request.pageId);
                // Resets the state's current page to 1 before dispatching the new page.
                pageState.setCurrentPage(1);

                JobRequest2 jobRequest = new JobRequest2();
                jobRequest.eventType = 105;
                jobRequest.pageIndex = 1;
                // The page id comes from the incoming request, which the listener reaches through
                // the final parameter, not from the setting.
                jobRequest.pageId = request.pageId;
                jobRequest.pageInfo = pageInfo;
                jobRequest.id = setting.getId();
                // pageInfo is dispatched as received, with no check for null or empty cards.
                dispatch(jobRequest, jobCallback);
                AppMethodBeat.o(51264);
            }

            @Override
            public void onFailed() {
                AppMethodBeat.i(51273);
                // On failure no request is dispatched and the load state is not changed.
                LogUtils.e("UikitDataLoader-SuperMovieDetailJob", "request failed, page id ", request.pageId);
                AppMethodBeat.o(51273);
            }
        });
        AppMethodBeat.o(51292);
    }
}
