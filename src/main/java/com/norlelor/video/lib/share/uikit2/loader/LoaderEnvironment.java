package com.norlelor.video.lib.share.uikit2.loader;

import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.UikitEventListener;
import com.norlelor.video.lib.share.uikit2.loader.core.JobCallback;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * A page's data loader as its page and its jobs see it: the page starts, stops and feeds it
 * requests; the jobs read its setting and state and post their results, which reach the page's
 * UikitEventListener on the main thread.
 */
public interface LoaderEnvironment {
    /** A job callback that only wants to know when the job is done. */
    interface Callback extends JobCallback {
        void onReady();

        @Override
        default void onSuccess(PageInfoModel pageInfoModel) {
        }

        @Override
        default void onComplete(PageInfoModel pageInfoModel) {
            onReady();
        }
    }

    void setEventListener(UikitEventListener listener);

    void init();

    JobSetting getJobSetting();

    void setJobSetting(JobSetting setting);

    /** Loads the first page again. */
    void load();

    /** Requests the page's first page (again). */
    void loadFirstPageData();

    /**
     * Queues a page's request (a card refresh, a scroll to the top); atFront puts it before the
     * requests already queued.
     */
    void postRequest(JobRequest2 request, boolean atFront);

    /** Loads the page after the one the request names (load more). */
    void load(JobRequest2 request, boolean force);

    /** Queues a request to the loader. */
    void postEvent(JobRequest2 request);

    /** Hands a job's result to the page. */
    void post(JobRequest2 event);

    PageLoadState getStatus();

    PageLoadState getPageLoadState();

    boolean isLoading();

    boolean isLoadAll();

    void onPageOut();

    void recycle();

    void release();

    /** Drops the pending requests (a newer load is coming). */
    default void cancel() {
        recycle();
    }

    /** The setting the next load uses. */
    default void updateSetting(JobSetting setting) {
        setJobSetting(setting);
    }
}
