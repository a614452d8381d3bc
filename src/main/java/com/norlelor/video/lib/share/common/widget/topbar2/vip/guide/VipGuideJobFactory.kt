/*
 * Builds a job request that runs a single VipGuideRequestTask on the background thread with
 * background priority.
 */
@file:JvmName("VipGuideJobFactory")

package com.norlelor.video.lib.share.common.widget.topbar2.vip.guide

import com.norlelor.video.job.JobPriority
import com.norlelor.video.job.JobRequest
import com.norlelor.video.job.RunningThread

internal fun buildVipGuideRequest(): JobRequest {
    return JobRequest.Builder()
        .addJob(VipGuideRequestTask())
        .setThread(RunningThread.BACKGROUND_THREAD)
        .setTaskPriority(JobPriority.BACKGROUND)
        .build()
}
