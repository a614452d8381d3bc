/*
 * Runs the common web cache refresh as a JobManager job. doWork rechecks that the COMMON cache
 * type is enabled and that WebCache is initiated, then asks WebCache to start the update with a
 * CommonCacheUpdater whose callbacks only log the outcome.
 */
package com.norlelor.video.app.web.cache

import com.norlelor.video.job.Job
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.webview.cache.CacheType
import com.norlelor.video.webview.cache.WebCache
import com.norlelor.video.webview.cache.common.ICommonCacheUpdater

internal class UpdateWebCommonCacheTask(private val mStartReason: String) : Job() {

    companion object {
        const val TAG = "Web/UpdateWebCommonCacheTask"
    }

    override fun doWork() {
        val webCache = WebCache.getsInstance()

        val isUpdateCommonEnabled = webCache.isWebCacheEnabled(CacheType.COMMON)
        // The job can run long after it was queued because of its delay and dependencies, so the
        // check made by WebCoreManager at enqueue time may no longer hold.
        if (!isUpdateCommonEnabled) {
            LogUtils.i(TAG, "web common cache not enabled ,startReason=", mStartReason)
            return
        }

        if(!webCache.isInitiated) {
            LogUtils.i(TAG, "webCache not init ,startReason=", mStartReason)
            return
        }
        LogUtils.i(TAG, "start UpdateWebCommonCacheTask ,startReason=", mStartReason)
        webCache.startUpdateCommonCacheTask(0, CommonCacheUpdater())
    }

    /**
     * Holds no state, so a fresh instance per run carries nothing over between updates.
     */
    class CommonCacheUpdater : ICommonCacheUpdater {

        override fun onUpdateFinished(status: Int, version: String) {
            LogUtils.i(TAG, "onUpdateFinished, status = ", status, ", version = ", version)
        }

        override fun onUpdateFailed(e: Exception) {
            LogUtils.e(TAG, "onUpdateFailed, e = ", e.toString())
        }
    }
}
