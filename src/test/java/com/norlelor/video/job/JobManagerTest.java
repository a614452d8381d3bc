/*
 * Runs three scenarios in sequence against the JobManager singleton. A job that depends on ID_DATA
 * waits until a job carrying that id is enqueued and has run, giving the order data then
 * dependent. A job that depends on ID_NEVER, given orDelay, runs anyway once the delay passes. A
 * job repeating every 100 keeps running until its id is cancelled. Latches and sleeps bridge the
 * worker threads and the test thread.
 */
package com.norlelor.video.job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs run after the ids they depend on complete, a waiting job with orDelay runs when the delay
 * passes, and a repeating job runs again until its id is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JobManagerTest {
    private static final int ID_DATA = 9001;
    /**
     * No job in the test is ever given this id, so only the orDelay timeout can release the job
     * that depends on it.
     */
    private static final int ID_NEVER = 9002;
    private static final int ID_REPEAT = 9003;

    @Test
    public void runsByDependencyTimeoutAndRepeat() throws Exception {
        // CopyOnWriteArrayList because jobs append from worker threads while the test thread reads
        // the list.
        final List<String> order = new CopyOnWriteArrayList<>();
        final CountDownLatch dependentRan = new CountDownLatch(1);
        JobManager manager = JobManager.getInstance();

        manager.enqueue(new JobRequest.Builder().addJob(new Job() {
            @Override
            public void doWork() {
                order.add("dependent");
                dependentRan.countDown();
            }
        }).dependOn(Collections.singletonList(ID_DATA)).build());
        // For 200 ms nothing carrying ID_DATA has been enqueued, so the dependent must not run and
        // await returns false.
        assertFalse(dependentRan.await(200, TimeUnit.MILLISECONDS));

        manager.enqueue(new JobRequest.Builder().addId(ID_DATA).addJob(new Job() {
            @Override
            public void doWork() {
                order.add("data");
            }
        }).setThread(RunningThread.SINGLE_BACKGROUND_THREAD).build());
        // Allows up to 5 s for the data job to finish and release the dependent.
        assertTrue(dependentRan.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("data", "dependent"), order);

        final CountDownLatch timedOut = new CountDownLatch(1);
        manager.enqueue(new JobRequest.Builder().addJob(new Job() {
            @Override
            public void doWork() {
                timedOut.countDown();
            }
        }).dependOn(Collections.singletonList(ID_NEVER)).orDelay(true, 300).build());
        assertTrue(timedOut.await(5, TimeUnit.SECONDS));

        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch twice = new CountDownLatch(2);
        manager.enqueue(new JobRequest.Builder().addId(ID_REPEAT).addJob(new Job() {
            @Override
            public void doWork() {
                runs.incrementAndGet();
                twice.countDown();
            }
        }).setRepeat(true, 100).build());
        // Two runs show that the job repeats.
        assertTrue(twice.await(5, TimeUnit.SECONDS));
        manager.cancelJobById(ID_REPEAT);
        // Waits 150 so a run already in progress at cancel can finish before the baseline count.
        // The following 400 spans several 100 periods, in which no new run may appear.
        Thread.sleep(150);
        int afterCancel = runs.get();
        Thread.sleep(400);
        assertEquals(afterCancel, runs.get());
    }
}
