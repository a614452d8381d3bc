/*
 * Builds the JobRequest for each cache refresh job. Each request waits for the listed jobs and
 * then the given delay. It repeats only when repeat is positive: repeat = 0 gives setRepeat(false,
 * 0) and a single run, while repeat = 60_000 gives setRepeat(true, 60_000).
 */
package com.norlelor.video.app.web.cache

import com.norlelor.video.job.JobRequest
import com.gitvvideo.letv.R

internal object CacheTaskRequests {

    fun commonCacheRequest(startReason: String, delay: Long, repeat: Long): JobRequest {
        return JobRequest.Builder()
            .addJob(UpdateWebCommonCacheTask(startReason))
            .dependOn(listOf(R.id.task_home_loaded))
            .delayAfterDependant(delay)
            .setRepeat(repeat > 0, repeat)
            .build()
    }

    fun htmlCacheRequest(startReason: String, delay: Long, repeat: Long): JobRequest {
        // The HTML job lists R.id.task_vip_floating_layer_data in addition to
        // R.id.task_home_loaded.
        return JobRequest.Builder()
            .addJob(UpdateWebHtmlCacheTask(startReason))
            .dependOn(listOf(R.id.task_home_loaded, R.id.task_vip_floating_layer_data))
            .delayAfterDependant(delay)
            .setRepeat(repeat > 0, repeat)
            .build()
    }
}
