package com.norlelor.video.app.epg.init;

import android.util.Pair;

import com.gitvvideo.letv.R;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.IInit;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.startup.InitTaskInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A module's start-up task (as ToBApplication adds its auth task) runs only after the blocking
 * start tasks of the phases it names.
 */
@RunWith(RobolectricTestRunner.class)
public class InitProviderTest {

    @Test
    public void addedTaskRunsAfterTheBlockingTasksOfItsPhase() throws Exception {
        final CountDownLatch releaseBlocking = new CountDownLatch(1);
        final CountDownLatch added = new CountDownLatch(1);
        // task_InitHomeController is mode 0, phase 1: a blocking task of the home page's start (the
        // application's own start has already run the phase-0 ones).
        InitTaskManager.dispatchTask(new Pair<>(R.id.task_InitHomeController, new JobRequest.Builder().addId(R.id.task_InitHomeController)
                .addJob(new Job() {
                    @Override
                    public void doWork() {
                        try {
                            releaseBlocking.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException ignored) {
                        }
                    }
                })));

        IInit init = GetInterfaceTools.getIInit();
        assertNotNull(init);
        init.addInitTask(new InitTaskInput(new Runnable() {
            @Override
            public void run() {
                added.countDown();
            }
        }, Arrays.asList(0, 1), 101));

        assertFalse(added.await(300, TimeUnit.MILLISECONDS));
        releaseBlocking.countDown();
        assertTrue(added.await(10, TimeUnit.SECONDS));
    }
}
