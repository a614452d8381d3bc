/*
 * Routes a host-side plugin launch to the IPC service of the target plugin process. The ":pluginN"
 * suffix of the process name picks one of four service classes, the process is recorded as a proxy
 * process, and the IPCBean rides in the start intent under "ipc_bean". When both the device and
 * the app's target SDK are Android O or later, the service is started as a foreground service, and
 * the intent carries that choice so the service knows how it was started.
 */
package com.norlelor.video.plugincenter.ipc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.plugincenter.util.SdkVersionUtils;

/**
 * The host side: hands a start request to the IPC service of the plugin's process
 * (":plugin1".. ":plugin4"), which launches the plugin there.
 */
public class IPCPluginNative {
    private static final String TAG = "IPCPluginNative";
    private static final IPCPluginNative sInstance = new IPCPluginNative();

    public static IPCPluginNative getInstance() {
        return sInstance;
    }

    /** The IPC service class that runs in the given ":pluginN" process, or null for another name. */
    public static Class<? extends IPCService1> getIPCServiceByProcess(String processName) {
        // Matching is by suffix, so a full name such as "pkg:plugin2" maps to IPCService2, while
        // names like ":plugin5" or ":remote1" get null.
        if (processName == null) {
            return null;
        } else if (processName.endsWith(":plugin1")) {
            return IPCService1.class;
        } else if (processName.endsWith(":plugin2")) {
            return IPCService2.class;
        } else if (processName.endsWith(":plugin3")) {
            return IPCService3.class;
        } else if (processName.endsWith(":plugin4")) {
            return IPCService4.class;
        }
        return null;
    }

    public boolean launchPlugin(Context context, IPCBean bean) {
        // A missing context, bean or process name returns false without recording or starting
        // anything.
        if (context == null || bean == null || TextUtils.isEmpty(bean.processName)) {
            PluginDebugLog.runtimeLog(TAG, "launchPlugin: nothing to launch, bean = " + bean);
            return false;
        }
        Class<? extends IPCService1> service = getIPCServiceByProcess(bean.processName);
        if (service == null) {
            PluginDebugLog.runtimeLog(TAG, "launchPlugin: no ipc service for " + bean.processName);
            return false;
        }
        // Nothing is recorded on the two failure paths above; a process reaches this point only
        // when a service class exists for it.
        ProcessHelper.addProxyProcess(bean.processName);
        Intent intent = new Intent(context, service);
        intent.putExtra("ipc_bean", bean);
        // One test decides both the extra and the start call, so a service told it is foreground
        // was always started with startForegroundService.
        boolean foreground = SdkVersionUtils.isRunWithTargetSdkVersionAboveO(context);
        intent.putExtra("extra_proxy_is_foreground", foreground);
        PluginDebugLog.runtimeLog(TAG, "launchPlugin " + bean.pluginPackageName + " through " + service.getName());
        if (foreground) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return true;
    }
}
