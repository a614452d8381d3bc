/*
 * Initializes WebCache at startup when the function mode supports it. It turns the common cache on
 * and the HTML cache off, initializes the cache with a config URL, and starts repeating update
 * tasks for both caches.
 */
package com.norlelor.video.app.epg.init.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.web.api.WebApi;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.webview.cache.CacheType;
import com.norlelor.video.webview.cache.WebCache;

public class InitWebCacheTask extends Job {
    private static final String TAG = "Web/InitWebCacheTask";

    @Override
    public void doWork() {
        AppMethodBeat.i(79563);
        if (!FunctionModeTool.get().isSupportWebCache()) {
            LogUtils.i(TAG, "initWebCache, dynamic result config to close web cache. Init failed");
            AppMethodBeat.o(79563);
            return;
        }
        WebCache sInstance = WebCache.getsInstance();
        // Returning early once the cache is initiated keeps a second run from initializing again
        // or scheduling the update tasks twice.
        if (sInstance.isInitiated()) {
            LogUtils.i(TAG, "initWebCache, WebCache has been initiated");
            AppMethodBeat.o(79563);
            return;
        }
        LogUtils.i(TAG, "start initWebCache");
        sInstance.enableWebCache(true, CacheType.COMMON);
        sInstance.enableWebCache(false, CacheType.HTML);
        sInstance.init(AppRuntimeEnv.get().getApplicationContext(), "http://static.video-cdn.example/tv/nocache/baseline-ssr-offline.json");
        // Repeats every 6 hours
        WebApi.getWebCoreApi().startUpdateCommonCacheTask("app_start_repeat_task", 0L, 21600000L);
        // 21600000 ms is 6 × 3,600,000 ms; the HTML task uses the same name and timing values as
        // the common one.
        WebApi.getWebCoreApi().startUpdateHtmlCacheTask("app_start_repeat_task", 0L, 21600000L);
        AppMethodBeat.o(79563);
    }
}
