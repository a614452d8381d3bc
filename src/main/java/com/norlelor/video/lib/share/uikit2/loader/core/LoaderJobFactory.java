/*
 * Builds a fresh job for each call, bound to the given environment and setting, and keeps no state
 * of its own. Several methods share one job class: five return PageInitJob, two return
 * PageUpdateJob and three return CardAdJob. A caller therefore picks a method by the event it
 * handles, while the behaviour comes from the class. UikitBaseDataLoader starts the next-page job
 * on its loader thread.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

import com.norlelor.video.lib.share.uikit2.loader.LoaderEnvironment;
import com.norlelor.video.lib.share.uikit2.loader.core.job.BaseJob;
import com.norlelor.video.lib.share.uikit2.loader.core.job.CacheLoadJob;
import com.norlelor.video.lib.share.uikit2.loader.core.job.CardAdJob;
import com.norlelor.video.lib.share.uikit2.loader.core.job.HomeCacheJob;
import com.norlelor.video.lib.share.uikit2.loader.core.job.NextPageJob;
import com.norlelor.video.lib.share.uikit2.loader.core.job.PageDataJob;
import com.norlelor.video.lib.share.uikit2.loader.core.job.PageInitJob;
import com.norlelor.video.lib.share.uikit2.loader.core.job.PageUpdateJob;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/** Creates the jobs a page loader runs for its events. */
public class LoaderJobFactory {
    /** Shows the cached first page, then reports ready. */
    public BaseJob createLoadFirstJob(LoaderEnvironment environment, JobSetting setting) {
        return new CacheLoadJob(environment, setting);
    }

    /** Fetches the first page online. */
    public BaseJob createLoadJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageInitJob(environment, setting);
    }

    public BaseJob createFirstPageJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageInitJob(environment, setting);
    }

    /**
     * A refresh builds the same job class as the first online load, so it runs the same fetch.
     */
    public BaseJob createRefreshJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageInitJob(environment, setting);
    }

    public BaseJob createHomeJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageInitJob(environment, setting);
    }

    /** Fetches the page again for its cards. */
    public BaseJob createCardJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageInitJob(environment, setting);
    }

    /** Shows a loaded page. */
    public BaseJob dataJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageDataJob(environment, setting);
    }

    /**
     * Returns the same job class as createPageUpdateJob, so the home and page update paths behave
     * alike.
     */
    public BaseJob createHomeUpdateJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageUpdateJob(environment, setting);
    }

    public BaseJob createPageUpdateJob(LoaderEnvironment environment, JobSetting setting) {
        return new PageUpdateJob(environment, setting);
    }

    /**
     * The job writes to disk only when the page has cards and the disk cache is on; CacheLoadJob
     * reads that entry back by the same page id.
     */
    public BaseJob createHomeCacheJob(LoaderEnvironment environment, JobSetting setting) {
        return new HomeCacheJob(environment, setting);
    }

    public BaseJob createAppCardJob(LoaderEnvironment environment, JobSetting setting) {
        return new CardAdJob(environment, setting);
    }

    /**
     * CardAdJob dispatches null, so a callback passed to this job receives a null page in both
     * onSuccess and onComplete.
     */
    public BaseJob createAdJob(LoaderEnvironment environment, JobSetting setting) {
        return new CardAdJob(environment, setting);
    }

    public BaseJob createActivityAdJob(LoaderEnvironment environment, JobSetting setting) {
        return new CardAdJob(environment, setting);
    }

    /**
     * UikitBaseDataLoader starts this job with phase 33, nextId 0 and no callback, so its result
     * is posted straight to the page.
     */
    public BaseJob createNextPageJob(LoaderEnvironment environment, JobSetting setting) {
        return new NextPageJob(environment, setting);
    }
}
