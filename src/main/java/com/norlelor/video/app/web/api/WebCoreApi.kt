/*
 * Schedules web cache refreshes; the HTML refresh defaults to zero delay and no repeat.
 */
package com.norlelor.video.app.web.api

interface WebCoreApi {

    fun startUpdateCommonCacheTask(startReason: String, delay: Long, repeat: Long)

    fun startUpdateHtmlCacheTask(startReason: String, delay: Long = 0L, repeat: Long = 0L)

}
