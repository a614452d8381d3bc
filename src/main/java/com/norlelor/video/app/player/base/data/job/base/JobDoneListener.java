package com.norlelor.video.app.player.base.data.job.base;

import com.norlelor.sdk.utils.job.Job;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Told when a player data job is over (its state says whether it succeeded).
 */
public interface JobDoneListener extends Job.JobListener<IVideo> {
    @Override
    void onJobDone(Job<IVideo> job);
}
