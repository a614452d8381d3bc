/*
 * Starts a JobRequest.Builder holding one job, an id and a name, left unbuilt so subclasses can
 * add further settings before build().
 */
package com.norlelor.video.app.epg.init;

import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobRequest;

/**
 * 帮助创建JobRequest的工具类
 */
public abstract class JobRequestHelper {

    protected static JobRequest.Builder newBuilder(Job job, int id, String name) {
        return new JobRequest.Builder()
                .addJob(job)
                .addId(id)
                .setName(name);
    }
}
