/*
 * Runs the HTML web cache refresh as a JobManager job, in the same way as the common task. doWork
 * skips the update when the HTML cache type is disabled or WebCache is not initiated; otherwise it
 * starts the update with an HtmlCacheUpdater. That updater supplies the page data as Bundles from
 * WebCacheDataHelper when WebCache asks for it.
 */
package com.norlelor.video.app.web.cache

import android.os.Bundle
import com.norlelor.video.app.web.cache2.WebCacheDataHelper
import com.norlelor.video.job.Job
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.webview.cache.CacheType
import com.norlelor.video.webview.cache.WebCache
import com.norlelor.video.webview.cache.html.IHtmlCacheUpdater

internal class UpdateWebHtmlCacheTask(private val mStartReason: String) : Job() {

    companion object {
        private const val TAG = "Web/UpdateWebHtmlCacheTask"
    }

    override fun doWork() {
        val webCache = WebCache.getsInstance()
        val isUpdateHtmlEnabled = webCache.isWebCacheEnabled(CacheType.HTML)
        if(!isUpdateHtmlEnabled) {
            LogUtils.i(TAG, "web html cache not enabled ,startReason=", mStartReason)
            return
        }

        if(!webCache.isInitiated) {
            LogUtils.i(TAG, "webCache not init ,startReason=", mStartReason)
            return
        }

        LogUtils.i(TAG, "start UpdateHtmlCacheTask ,startReason=", mStartReason)
        webCache.startUpdateHtmlCacheTask(0, HtmlCacheUpdater())
    }

    class HtmlCacheUpdater : IHtmlCacheUpdater {

        /**
         * Called by WebCache rather than by this class. The list is whatever
         * WebCacheDataHelper.getCacheBundles builds at that moment, not data captured when the job
         * was queued.
         */
        override fun prepareHtmlData(): List<Bundle> {
            LogUtils.i(TAG, "start prepareHtmlData")
            return WebCacheDataHelper.getCacheBundles()
        }

        override fun onUpdateFailed(e: Exception) {
            // failures are ignored
        }

        override fun onUpdateFinished() {
            // nothing to do once the update has finished
        }

    }


}
