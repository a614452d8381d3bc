package com.norlelor.basecore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The one ProcessHelper of the app (the callers of basecore and lib.framework both use it): the
 * host process is the one named after the package, and a process of the app is found by its full
 * name or by a ":suffix"/".suffix", as the ToB auth and restart actions look up the player and push
 * daemon processes before killing them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProcessHelperTest {
    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = pid;
        return info;
    }

    @Test
    public void findsTheAppsProcessesByNameOrSuffix() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        String pkg = app.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process(pkg, android.os.Process.myPid()));
        processes.add(process(pkg + ":player", 4321));
        processes.add(process(pkg + ".pushdaemonservice", 4322));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);

        assertTrue(ProcessHelper.isHostProcess(app));
        assertEquals(4321, ProcessHelper.getInstance().getProcessPid(pkg + ":player"));
        assertEquals(4322, ProcessHelper.getInstance().getProcessPid(".pushdaemonservice"));
        assertEquals(4321, ProcessHelper.getInstance().getProcessPid(":player"));
        // a name that is neither a whole process name nor a suffix finds nothing
        assertEquals(-1, ProcessHelper.getInstance().getProcessPid("player"));
        assertEquals(-1, ProcessHelper.getInstance().getProcessPid(""));
    }
}
