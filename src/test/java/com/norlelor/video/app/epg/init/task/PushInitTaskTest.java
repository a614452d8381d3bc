package com.norlelor.video.app.epg.init.task;

import android.app.Application;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.push.multiscreen.api.IMultiscreenStartApiLocal;
import com.norlelor.video.lib.share.push.multiscreen.api.MultiScreenApiConfig;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The push start-up job starts casting's receiving side; with no multiscreen plugin installed
 * it runs in the main process and takes what phones cast from the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInitTaskTest {

    @Test
    public void pushStartRunsCastingReceiverInMainProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer.start();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());

        new PushInitTask().doWork();

        // No multiscreen plugin is installed, so the receiver starts in the main process: module
        // calls go to this package, and the engine takes what phones cast from the push server.
        long end = System.currentTimeMillis() + 10000;
        while (polls() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(polls() > 0);
        assertEquals(app.getPackageName(), MultiScreenApiConfig.moduleSuffix);
        IMultiscreenStartApiLocal engine = ModuleManager.getLocalModule(IMultiscreenStartApiLocal.class);
        assertEquals(android.os.Process.myPid(), engine.getPid());
    }

    private static int polls() {
        List<String> log = ContentServer.get().requestLog();
        int polls = 0;
        for (String request : log) {
            if (request.contains("/multiscreen/poll")) {
                polls++;
            }
        }
        return polls;
    }
}
