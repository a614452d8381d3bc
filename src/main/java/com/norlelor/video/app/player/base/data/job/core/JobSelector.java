package com.norlelor.video.app.player.base.data.job.core;

import com.norlelor.sdk.utils.job.Job;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Told when a video job is done, to choose what runs next with its video (the next job, or the
 * end of the chain on a failure).
 */
public interface JobSelector extends Job.JobListener<IVideo> {
}
