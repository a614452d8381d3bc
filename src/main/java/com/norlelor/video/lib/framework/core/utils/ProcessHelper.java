package com.norlelor.video.lib.framework.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.List;

/**
 * The app's processes: the current process name, finding a process of the app by name (or by its
 * ":suffix"/".suffix") and killing it.
 */
public class ProcessHelper {
    private static final String TAG = "ProcessHelper";
    private static final ProcessHelper sInstance = new ProcessHelper();

    public static ProcessHelper getInstance() {
        return sInstance;
    }

    public static String getCurrentProcessName(Context context) {
        String name = Application.getProcessName();
        if (!StringUtils.isEmpty(name)) {
            return name;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return context == null ? "" : context.getPackageName();
    }

    /** The pid of the app's process with this name (a name starting with "." or ":" is a suffix), or -1. */
    public int getProcessPid(String processName) {
        if (StringUtils.isEmpty(processName)) {
            return -1;
        }
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(AppRuntimeEnv.get().getApplicationContext())) {
            if (matches(info.processName, processName)) {
                return info.pid;
            }
        }
        return -1;
    }

    public void killProcess(int pid) {
        if (pid > 0) {
            LogUtils.i(TAG, "killProcess ", pid);
            Process.killProcess(pid);
        }
    }

    /** Kills the app's process with this name or suffix, when it runs. */
    public void killProcess(String processName) {
        killProcess(getProcessPid(processName));
    }

    private static boolean matches(String name, String wanted) {
        if (name == null) {
            return false;
        }
        if (wanted.startsWith(".") || wanted.startsWith(":")) {
            return name.endsWith(wanted);
        }
        return name.equals(wanted);
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? java.util.Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
    }
}
