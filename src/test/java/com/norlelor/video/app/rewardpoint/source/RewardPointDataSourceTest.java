/*
 * Runs RewardPointDataSource's query and redeem against ContentServer, which is started once for
 * the class. The query runs on a worker thread that is joined. The main looper is then pumped
 * until a callback fires. The redeem follows with the zero points the query reported, and the test
 * expects the error callback and the expend action in the server's request log.
 */
package com.norlelor.video.app.rewardpoint.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlelor.video.app.rewardpoint.model.RedeemPointUIData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/**
 * The redeem page's query and redeem reach the point services (server stand-in), and the
 * server's refusal for want of points comes back as the page's error code.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class RewardPointDataSourceTest {
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    /**
     * Polls for up to 10 seconds and stops once ref is set or code turns non-negative. Both
     * counters start at -1, so 0 or more means the failure callback ran.
     */
    private static void await(AtomicReference<?> ref, AtomicInteger code) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && code.get() < 0 && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks posted to it, which never run on their own
            // under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives other threads time to deliver; an interrupt is ignored and
                // polling goes on until the deadline.
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void queryShowsThePointsAndRedeemWithoutPointsIsRefused() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        com.norlelor.video.module.ModuleRegisters.registerAll(app, app.getPackageName());
        RewardPointDataSource source = new RewardPointDataSource();
        AtomicReference<RedeemPointUIData> query = new AtomicReference<>();
        AtomicInteger failed = new AtomicInteger(-1);
        // Each callback returns null because its interface needs a result value.
        Thread worker = new Thread(() -> source.queryRedeemPoint("2001", "200101", data -> {
            query.set(data);
            return null;
        }, () -> {
            failed.set(1);
            return null;
        }));
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // A crash on the worker is kept so the assertion message below can report it.
        worker.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        worker.start();
        // The result may arrive after the call returns, so await still pumps the looper after the
        // join.
        worker.join();
        await(query, failed);
        // The message carries the request log, the failure flag and any crash, to show why no data
        // came back.
        assertNotNull(ContentServer.get().requestLog() + " failed=" + failed.get() + " crash=" + crash.get(), query.get());
        assertTrue(query.get().getResponseData().isRequestSuccess());
        assertTrue(query.get().getResponseData().isRedeem());
        // The user has zero points, which sets up the refused redeem below.
        assertEquals("0", query.get().getResponseData().getUserPoint());

        AtomicReference<String> points = new AtomicReference<>();
        AtomicInteger errorCode = new AtomicInteger(-1);
        source.redeemPoint("200101", false, userPoint -> {
            points.set(userPoint);
            return null;
        }, code -> {
            errorCode.set(code);
            return null;
        });
        await(points, errorCode);
        // The refusal must reach the error callback as code 12, leaving points unset.
        assertEquals(12, errorCode.get());
        assertTrue(ContentServer.get().requestLog().toString().contains("/services/point_advance/expend.action"));
    }
}
