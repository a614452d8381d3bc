package com.norlelor.video.app.epg.init;

import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The barrier job of InitTaskManager.enqueueWaitingJob: it runs once the blocking tasks of the
 * current stage are done, moves InitTaskManager on to the next stage, enqueues the blocking
 * tasks and starts draining the idle tasks held back until then, and releases the thread waiting
 * in ApplicationInitLock.
 */
public class WaitForTasksJob extends Job {
    private static final String TAG = "WaitForTasksJob";

    @Override
    public void doWork() {
        try {
            int stage;
            synchronized (InitTaskManager.lock) {
                stage = ++InitTaskManager.currentStage;
            }
            LogUtils.i(TAG, "tasks done, stage -> ", stage);
            InitTaskManager.enqueueDeferredJobs();
            InitTaskManager.startPendingJobDrain();
        } finally {
            ApplicationInitLock.getInstance().notifyComplete();
        }
    }
}
