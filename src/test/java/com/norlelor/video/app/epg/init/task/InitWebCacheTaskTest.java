/*
 * Starts the local content server, prepares the runtime environment and module registry, then runs
 * the web cache start task directly and checks that the cache reports itself initiated. It then
 * asks the cache for a common-cache update, idles the main looper so work posted there can run,
 * and waits on a latch that either updater callback releases. Success is judged by the status the
 * callback recorded and by a bridge script file appearing under the application's files directory.
 */
package com.norlelor.video.app.epg.init.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.webview.cache.WebCache;
import com.norlelor.video.webview.cache.common.CommonCacheImpl;
import com.norlelor.video.webview.cache.common.ICommonCacheUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.ContentServer;

/**
 * The start's web cache task sets the cache up on the CDN host the code names; through the
 * tvapi.server.url setting its manifest and files come from the server stand-in and are cached.
 * (A class of its own: the web cache is one per process.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InitWebCacheTaskTest {
    @Test
    public void startTaskFillsTheCacheThroughTheServerSetting() throws Exception {
        // The server has to be running before the task starts, so that the cache's manifest and
        // file requests have somewhere to go.
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        // doWork is called here directly rather than through the task manager, so the environment
        // and modules it may use are set up first.
        ModuleRegisters.registerAll(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName());
        new InitWebCacheTask().doWork();
        assertTrue(WebCache.getsInstance().isInitiated());

        final CountDownLatch done = new CountDownLatch(1);
        // Starts at -2 so that, if only onUpdateFailed fires, the value is never overwritten and
        // the final equality check fails rather than passing by default.
        final AtomicInteger status = new AtomicInteger(-2);
        ICommonCacheUpdater updater = new ICommonCacheUpdater() {
            @Override
            public void onUpdateFinished(int s, String version) {
                status.set(s);
                done.countDown();
            }

            @Override
            public void onUpdateFailed(Exception e) {
                // A failure still releases the latch so the test does not wait out the full
                // timeout; the status assertion then reports the failure.
                done.countDown();
            }
        };
        WebCache.getsInstance().startUpdateCommonCacheTask(0, updater);
        // Idling only runs what is already posted to the main looper; work on other threads goes
        // on, and the latch wait below covers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(CommonCacheImpl.CHECK_UPDATE_STATUS_SUCCESS, status.get());
        // The path is relative to getFilesDir, so the file only exists if the update actually
        // downloaded and stored the cached files.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "webcache/files/tv/js/bridge.js").exists());
    }
}
