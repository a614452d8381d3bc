package com.norlelor.video.app.player.base.data.job.base;

import com.norlelor.sdk.utils.job.Job;
import com.norlelor.sdk.utils.job.JobController;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A job of the player's data layer, on a video. A plain BaseJob does no work of its own: run, it
 * succeeds at once, which tells its listener (a step at the end of a chain of linked jobs).
 */
public class BaseJob extends Job<IVideo> {
    public BaseJob(String name, IVideo video, JobDoneListener listener) {
        super(name, video, listener);
    }

    @Override
    public void onRun(JobController controller) {
        notifyJobSuccess(controller);
    }

    public IVideo getVideo() {
        return getData();
    }
}
