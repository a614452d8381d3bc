package com.norlelor.video.app.epg.init;

import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.job.RunningThread;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.IInit;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.InitTaskInput;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start-up tasks added by the modules (GetInterfaceTools.getIInit().addInitTask). An input's
 * afterIds name the start phases of TaskConfigTable it runs after: 0 the application's blocking
 * tasks, 1 the home page's. It is queued on JobManager under its own id, depending on the ids of
 * the blocking tasks InitTaskManager has dispatched for those phases.
 */
public class InitProvider extends IInit.IInitStub {
    private static final String TAG = "InitProvider";
    private final AtomicInteger mPendingCount = new AtomicInteger(0);

    @Override
    public void addInitTask(final InitTaskInput input) {
        if (input == null || input.getTask() == null) {
            return;
        }
        List<Integer> dependencies = new ArrayList<>();
        for (Integer phase : input.getAfterIds()) {
            dependencies.addAll(InitTaskManager.getBlockingTaskIds(phase));
        }
        LogUtils.i(TAG, "addInitTask ", input.getId(), " after phases ", input.getAfterIds(), " -> ", dependencies);
        mPendingCount.incrementAndGet();
        Job job = new Job() {
            @Override
            public void doWork() {
                try {
                    input.getTask().run();
                } finally {
                    mPendingCount.decrementAndGet();
                }
            }
        };
        JobRequest.Builder builder = new JobRequest.Builder().addJob(job).addId(input.getId())
                .setName("InitTask" + input.getId()).setThread(RunningThread.BACKGROUND_THREAD);
        if (!dependencies.isEmpty()) {
            builder.dependOn(dependencies);
        }
        JobManager.getInstance().enqueue(builder.build());
    }

    /**
     * True once the application's start tasks are done and every added task has run.
     */
    @Override
    public boolean isFinished() {
        synchronized (InitTaskManager.lock) {
            if (InitTaskManager.currentStage < 1) {
                return false;
            }
        }
        return mPendingCount.get() == 0;
    }
}
