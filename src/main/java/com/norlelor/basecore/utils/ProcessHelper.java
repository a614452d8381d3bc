package com.norlelor.basecore.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Names the process the code runs in: the host (main) process is the one named after the package,
 * remote plugin processes end in ":pluginN". Also finds a process of the app by name (or by its
 * ":suffix"/".suffix") and kills it.
 */
public class ProcessHelper {
    private static final ProcessHelper sInstance = new ProcessHelper();
    private static volatile String sCurrentProcessName;
    private static volatile String sPackageName;

    public static ProcessHelper getInstance() {
        return sInstance;
    }

    public static String getCurrentProcessName(Context context) {
        if (context != null && sPackageName == null) {
            sPackageName = context.getPackageName();
        }
        if (sCurrentProcessName != null) {
            return sCurrentProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            name = getProcessNameByPid(context, Process.myPid());
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        if (!TextUtils.isEmpty(name)) {
            sCurrentProcessName = name;
        }
        return name;
    }

    public static boolean isHostProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return processName != null && context != null && processName.equals(context.getPackageName());
    }

    /** Answers for the process whose name an earlier call with a context has found. */
    public static boolean isHostProcess() {
        String processName = getCurrentProcessName(null);
        return processName != null && processName.equals(sPackageName);
    }

    public static boolean isRemotePluginProcess() {
        String processName = getCurrentProcessName(null);
        return processName != null && processName.contains(":plugin");
    }

    /** Proxy processes (":pluginN" / ":remoteN") the host has started plugins in. */
    private static final Set<String> sProxyProcesses = Collections.synchronizedSet(new HashSet<String>());

    public static void addProxyProcess(String processName) {
        if (!TextUtils.isEmpty(processName)) {
            sProxyProcesses.add(processName);
        }
    }

    /** Forgets a proxy process, e.g. before it is killed and given to another plugin. */
    public static void removeProxyProcess(String processName) {
        if (processName != null) {
            sProxyProcesses.remove(processName);
        }
    }

    /** Kills the process of this application that has the given name; the caller's own is spared. */
    public static void killProcess(Context context, String processName) {
        if (context == null || TextUtils.isEmpty(processName)) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (processName.equals(info.processName) && info.pid != Process.myPid()) {
                Process.killProcess(info.pid);
            }
        }
    }

    /** The pid of the app's process with this name (a name starting with "." or ":" is a suffix), or -1. */
    public int getProcessPid(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return -1;
        }
        ActivityManager am = (ActivityManager) AppRuntimeEnv.get().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (matches(info.processName, processName)) {
                    return info.pid;
                }
            }
        }
        return -1;
    }

    public void killProcess(int pid) {
        if (pid > 0) {
            LogUtils.i("ProcessHelper", "killProcess ", pid);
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

    private static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    private static String readCmdline() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/cmdline"));
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int end = line.indexOf('\u0000');
            return (end >= 0 ? line.substring(0, end) : line).trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
