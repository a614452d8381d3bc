package com.norlelor.video.app.epg.init;

import android.util.Pair;

import com.gitvvideo.letv.R;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start's wait: enqueueWaitingJob holds the start until the blocking tasks of the current
 * phase are done, then the barrier moves to the next stage and the idle tasks held back so far
 * are drained. The application's own start has already passed phase 0, so this is the home
 * page's wait on phase 1.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTaskManagerTest {

    @Test
    public void startWaitsForBlockingTasksThenDrainsIdleOnes() throws Exception {
        InitTaskManager.currentStage = 1;
        final AtomicBoolean blockingDone = new AtomicBoolean();
        final CountDownLatch idleRan = new CountDownLatch(1);
        // task_InitHomeController is mode 0, phase 1: the wait is for it.
        InitTaskManager.dispatchTask(task(R.id.task_InitHomeController, new Job() {
            @Override
            public void doWork() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
                blockingDone.set(true);
            }
        }));
        // task_Voice is mode 2: held back until stage 2.
        InitTaskManager.dispatchTask(task(R.id.task_Voice, new Job() {
            @Override
            public void doWork() {
                idleRan.countDown();
            }
        }));
        assertFalse(idleRan.await(100, TimeUnit.MILLISECONDS));

        InitTaskManager.enqueueWaitingJob();

        assertTrue(blockingDone.get());
        assertEquals(2, InitTaskManager.currentStage);
        assertTrue(idleRan.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void blockingTaskDispatchedBeforeItsPhaseRunsOnceTheStageMovesOn() throws Exception {
        InitTaskManager.currentStage = 0;
        final CountDownLatch ran = new CountDownLatch(1);
        // task_HomeViewReady is mode 0, phase 1: dispatched at stage 0, it waits for stage 1.
        InitTaskManager.dispatchTask(task(R.id.task_HomeViewReady, new Job() {
            @Override
            public void doWork() {
                ran.countDown();
            }
        }));
        assertFalse(ran.await(100, TimeUnit.MILLISECONDS));

        InitTaskManager.enqueueWaitingJob();

        assertEquals(1, InitTaskManager.currentStage);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }

    private static Pair<Integer, JobRequest.Builder> task(int id, Job job) {
        return new Pair<>(id, new JobRequest.Builder().addJob(job).addId(id).setName("task" + id));
    }
}
