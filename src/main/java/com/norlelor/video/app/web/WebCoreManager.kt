/*
 * Schedules background refreshes of the web common and HTML caches through JobManager as the
 * WebCoreApi implementation. Each start method checks that its cache type is enabled and that
 * WebCache is initiated, then builds a request with CacheTaskRequests and enqueues it. The queued
 * job repeats both checks when it runs. Because the object also listens to LoginCallbackRecorder,
 * every login or logout queues an HTML cache refresh after a fixed delay.
 */
package com.norlelor.video.app.web

import com.norlelor.video.app.web.api.WebCoreApi
import com.norlelor.video.app.web.cache.CacheTaskRequests
import com.norlelor.video.job.JobManager
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder
import com.norlelor.video.webview.cache.CacheType
import com.norlelor.video.webview.cache.WebCache

internal object WebCoreManager : WebCoreApi, LoginCallbackRecorder.LoginCallbackRecorderListener {
    private const val TAG = "Web/WebCoreManager"
    /**
     * Delay in ms for login and logout refreshes; it is passed to delayAfterDependant, so 5_000
     * means five seconds after the jobs the request depends on.
     */
    private const val DELAY_TIME_WEB_INIT_FINISHED = 5_000L

    /**
     * Runs on first access to the object, so login and logout events are only heard once something
     * has touched WebCoreManager.
     */
    init {
        registerLoginRecorder()
    }

    /**
     * 开启启动了动态cache后，需要调用这个接口完成动态文件的下载，时机是终端的 webCache 初始化完成后，
     * 完成webinit后调用
     * @param delay 多久之后启动下载 {@link DELAY_TIME_WEB_INIT_FINISHED}
     * @param repeat 是否每隔一段时间多次下载，单位ms，设置了就会调用子线程的repeat任务，每次都会调一次 ，传0取消repeat
     */
    override fun startUpdateCommonCacheTask(startReason: String, delay: Long, repeat: Long) {
        val webCache = WebCache.getsInstance()

        val isUpdateCommonEnabled = webCache.isWebCacheEnabled(CacheType.COMMON)
        if (!isUpdateCommonEnabled) {
            LogUtils.i(TAG, "web common cache not enabled ,startReason=", startReason)
            return
        }
        // When the cache is not ready, nothing is queued and nothing is retried, so a caller must
        // start the task again later.
        if(!webCache.isInitiated) {
            LogUtils.i(TAG, "webCache not init ,startReason=", startReason)
            return
        }
        val request = CacheTaskRequests.commonCacheRequest(startReason, delay, repeat)
        JobManager.getInstance().enqueue(request)
    }

    override fun startUpdateHtmlCacheTask(startReason: String, delay: Long, repeat: Long) {
        val webCache = WebCache.getsInstance()
        val isUpdateHtmlEnabled = webCache.isWebCacheEnabled(CacheType.HTML)
        if(!isUpdateHtmlEnabled) {
            LogUtils.i(TAG, "web html cache not enabled ,startReason=", startReason)
            return
        }
        if(!webCache.isInitiated) {
            LogUtils.i(TAG, "webCache not init ,startReason=", startReason)
            return
        }
        val request = CacheTaskRequests.htmlCacheRequest(startReason, delay, repeat)
        JobManager.getInstance().enqueue(request)
    }

    private fun registerLoginRecorder() {
        LogUtils.i(TAG, "registerLoginRecorder")
        LoginCallbackRecorder.getInstance().addListener(this)
    }

    override fun onLogin(uid: String?) {
        // Uses the interface defaults, so repeat is 0 and the refresh runs once,
        // DELAY_TIME_WEB_INIT_FINISHED after its dependent jobs.
        startUpdateHtmlCacheTask("onLogin", DELAY_TIME_WEB_INIT_FINISHED)
    }

    override fun onLogout(uid: String?) {
        startUpdateHtmlCacheTask("onLogout", DELAY_TIME_WEB_INIT_FINISHED)
    }

}
