/*
 * Runs inside a plugin process on behalf of its IPC services. A start request goes to that
 * process's PluginManager, which marks the plugin loaded and starts the intent's component. A quit
 * request runs the registered exit work and, only when the named process is the calling one, kills
 * it. The process name is volatile so a value set on one thread is seen by others.
 */
package com.norlelor.video.plugincenter.ipc;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.plugincenter.sdk.PluginManager;

/**
 * The plugin-process side of the IPC services: starts plugins and quits the process.
 */
public class IpcPlugin {
    private static final String TAG = "IpcPlugin";
    private static final IpcPlugin sInstance = new IpcPlugin();
    private volatile String mPluginProcessName;

    public static IpcPlugin getInstance() {
        return sInstance;
    }

    public void setPluginProcessName(String processName) {
        mPluginProcessName = processName;
    }

    public String getPluginProcessName() {
        return mPluginProcessName;
    }

    public void handleStartPlugin(Context context, IPCBean bean) {
        PluginDebugLog.runtimeLog(TAG, "handleStartPlugin " + bean + " in " + mPluginProcessName);
        // The bean must be non-null here; its package name and intent pass unchanged to
        // PluginManager, and the boolean result is not used.
        PluginManager.getInstance(context).launchPlugin(context, bean.pluginPackageName, bean.intent);
    }

    /** Runs the process's exit work and ends it, when it is the calling process. */
    public void quitProcess(Context context, String processName) {
        PluginDebugLog.runtimeLog(TAG, "quitProcess " + processName);
        // Exit work runs for any process name, even one that is not the calling process; only the
        // kill below depends on the match.
        PluginManager.getInstance(context).exitApp(processName);
        if (!TextUtils.isEmpty(processName) && processName.equals(ProcessHelper.getCurrentProcessName(context))) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
