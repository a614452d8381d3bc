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
 * The start's wait: enqueueWaitingJob holds the application start until the blocking tasks of
 * phase 0 are done, then the barrier moves to the next stage and the idle tasks held back so far
 * are drained.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTaskManagerTest {

    @Test
    public void startWaitsForBlockingTasksThenDrainsIdleOnes() throws Exception {
        // The application's own start may already have moved past stage 0.
        InitTaskManager.currentStage = 0;
        final AtomicBoolean blockingDone = new AtomicBoolean();
        final CountDownLatch idleRan = new CountDownLatch(1);
        // task_Project is mode 0, phase 0: the start waits for it.
        InitTaskManager.dispatchTask(task(R.id.task_Project, new Job() {
            @Override
            public void doWork() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {
                }
                blockingDone.set(true);
            }
        }));
        // task_Voice is mode 2: held back until the start's tasks are done.
        InitTaskManager.dispatchTask(task(R.id.task_Voice, new Job() {
            @Override
            public void doWork() {
                idleRan.countDown();
            }
        }));
        assertFalse(idleRan.await(100, TimeUnit.MILLISECONDS));

        InitTaskManager.enqueueWaitingJob();

        assertTrue(blockingDone.get());
        assertEquals(1, InitTaskManager.currentStage);
        assertTrue(idleRan.await(10, TimeUnit.SECONDS));
    }

    private static Pair<Integer, JobRequest.Builder> task(int id, Job job) {
        return new Pair<>(id, new JobRequest.Builder().addJob(job).addId(id).setName("task" + id));
    }
}
