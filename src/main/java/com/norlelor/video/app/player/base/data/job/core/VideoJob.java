package com.norlelor.video.app.player.base.data.job.core;

import com.norlelor.sdk.utils.job.Job;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * A job on one video (checking or completing its data before it plays); the selector is told
 * when it is done.
 */
public abstract class VideoJob extends Job<IVideo> {
    public VideoJob(String name, IVideo video, JobSelector jobSelector) {
        super(name, video, jobSelector);
    }
}
