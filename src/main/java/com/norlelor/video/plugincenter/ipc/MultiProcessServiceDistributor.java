/*
 * Assigns proxy services, and the processes they run in, to named process definitions, and maps
 * between proxy service class names and process names. getRemoteProxyService hands out
 * RemoteService1 to RemoteService4 in round-robin order and remembers each assignment in a static
 * map, so a definition name gets the same class on later calls. The first four times a class is
 * handed out, its process is removed from the proxy process list and killed unless it is the
 * calling process. After that, classes are shared between names and only an error is logged.
 * Process names are the package name plus a fixed suffix such as ":plugin1" or ":remote2".
 */
package com.norlelor.video.plugincenter.ipc;

import android.app.Service;
import android.text.TextUtils;
import android.util.Pair;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.module.internal.ModuleKeeper;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.plugincenter.sdk.delegate.LocalService;
import com.norlelor.video.plugincenter.sdk.delegate.RemotePluginService1;
import com.norlelor.video.plugincenter.sdk.delegate.RemotePluginService2;
import com.norlelor.video.plugincenter.sdk.delegate.RemotePluginService3;
import com.norlelor.video.plugincenter.sdk.delegate.RemotePluginService4;
import com.norlelor.video.plugincenter.sdk.delegate.RemoteService1;
import com.norlelor.video.plugincenter.sdk.delegate.RemoteService2;
import com.norlelor.video.plugincenter.sdk.delegate.RemoteService3;
import com.norlelor.video.plugincenter.sdk.delegate.RemoteService4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiProcessServiceDistributor {

    private static final String TAG = "MultiProcessServiceDistributor";

    // 使用的wrapper service
    private static List<Class<? extends Service>> sRemoteServices = new ArrayList<>();
    // 正在使用的wrapper service
    private static Map<String, Class<? extends Service>> sRunningRemoteServices = new HashMap<>(6);
    /**
     * Counts every new assignment; the shown code only increments it, so once it passes four every
     * later assignment reuses a class.
     */
    private static int sRemoteServicesCount = 0;
    static {
        // The order added here is the round-robin order used by getRemoteProxyService.
        sRemoteServices.add(RemoteService1.class);
        sRemoteServices.add(RemoteService2.class);
        sRemoteServices.add(RemoteService3.class);
        sRemoteServices.add(RemoteService4.class);
    }

    public MultiProcessServiceDistributor() {
    }

    public static Pair<Class<? extends Service>, String> getRemoteProxyService(String definePocessName) {
        PluginDebugLog.runtimeLog(TAG, "getRemoteProxyService definePocessName = " + definePocessName);
        // A name seen before returns its recorded class, skipping the counter and the process
        // cleanup.
        Class<? extends Service> cls = sRunningRemoteServices.get(definePocessName);
        PluginDebugLog.runtimeLog(TAG, "getRemoteProxyService definePocessName = " + definePocessName + "  cls = " + cls);
        if (cls == null) {
            // Example: the fifth new name makes count 5, index (5 - 1) % 4 = 0, so it gets
            // RemoteService1 again and the error below is logged.
            int count = ++sRemoteServicesCount;
            cls = sRemoteServices.get((count - 1) % sRemoteServices.size());
            if (sRemoteServicesCount > sRemoteServices.size()) {
                PluginDebugLog.error(TAG, "There is no proxy service to use, Reused the proxy service, , defineProcessName = " + definePocessName + ", proxyService = " + cls);
            }
            // The assignment is recorded even when the class is reused, so later lookups for this
            // name return the same class.
            sRunningRemoteServices.put(definePocessName, cls);
            String processName = getProcessNameByProxyService(cls.getName());
            // 未复用且不是当前进程时，清理并kill该代理进程
            if (sRemoteServicesCount <= sRemoteServices.size() &&
                    !TextUtils.equals(processName, ProcessHelper.getCurrentProcessName(PluginEnv.getApplicationContext()))) {
                // In the host process the process name is removed directly; elsewhere the
                // IPluginCenterApi module does it, and the step is skipped when the module is
                // absent.
                if (ProcessHelper.isHostProcess()) {
                    ProcessHelper.removeProxyProcess(processName);
                } else {
                    IPluginCenterApi api = ModuleKeeper.getModule(ModuleSpec.of(IPluginCenterApi.class));
                    if (api != null) {
                        api.removeProxyProcessName(processName);
                    }
                }
                // The kill happens in both branches, so a freshly assigned class starts in a new
                // process.
                ProcessHelper.killProcess(PluginEnv.getApplicationContext(), processName);
            }
        }
        PluginDebugLog.runtimeLog(TAG, "get remote proxy service = " + cls.getName());
        // Recomputed here so new and remembered assignments both return the class with its process
        // name.
        String processName = getProcessNameByProxyService(cls.getName());
        return new Pair<>(cls, processName);
    }

    public static Class<? extends Service> getRunningRemoteProxyService(String definePocessName) {
        return sRunningRemoteServices.get(definePocessName);
    }

    public static String getProcessNameByProxyService(String proxyServiceName) {
        // A class name that matches none of the branches keeps this empty suffix, so the result is
        // the bare package name.
        String processSuffix = "";
        // An IPCService class and the RemotePluginService class with the same index give the same
        // suffix, so both resolve to the same process.
        if (TextUtils.equals(proxyServiceName, IPCService1.class.getName()) ||
                TextUtils.equals(proxyServiceName, RemotePluginService1.class.getName())) {
            processSuffix = ":plugin1";
        } else if (TextUtils.equals(proxyServiceName, IPCService2.class.getName()) ||
                TextUtils.equals(proxyServiceName, RemotePluginService2.class.getName())) {
            processSuffix = ":plugin2";
        } else if (TextUtils.equals(proxyServiceName, IPCService3.class.getName()) ||
                TextUtils.equals(proxyServiceName, RemotePluginService3.class.getName())) {
            processSuffix = ":plugin3";
        } else if (TextUtils.equals(proxyServiceName, IPCService4.class.getName()) ||
                TextUtils.equals(proxyServiceName, RemotePluginService4.class.getName())) {
            processSuffix = ":plugin4";
        } else if (TextUtils.equals(proxyServiceName, RemoteService1.class.getName())) {
            processSuffix = ":remote1";
        } else if (TextUtils.equals(proxyServiceName, RemoteService2.class.getName())) {
            processSuffix = ":remote2";
        } else if (TextUtils.equals(proxyServiceName, RemoteService3.class.getName())) {
            processSuffix = ":remote3";
        } else if (TextUtils.equals(proxyServiceName, RemoteService4.class.getName())) {
            processSuffix = ":remote4";
        }
        String processName = PluginEnv.getApplicationContext().getPackageName() + processSuffix;
        PluginDebugLog.runtimeLog(TAG, proxyServiceName + " processname is " + processName);
        return processName;
    }

    public static Class<? extends Service> getProxyServiceByProcess(String processName) {
        Class<? extends Service> proxyService;
        // Matches on the name's ending only; any other name, such as the main process, falls
        // through to LocalService.
        if (processName.endsWith(":plugin1")) {
            proxyService = RemotePluginService1.class;
        } else if (processName.endsWith(":plugin2")) {
            proxyService = RemotePluginService2.class;
        } else if (processName.endsWith(":plugin3")) {
            proxyService = RemotePluginService3.class;
        } else if (processName.endsWith(":plugin4")) {
            proxyService = RemotePluginService4.class;
        } else if (processName.endsWith(":remote1")) {
            proxyService = RemoteService1.class;
        } else if (processName.endsWith(":remote2")) {
            proxyService = RemoteService2.class;
        } else if (processName.endsWith(":remote3")) {
            proxyService = RemoteService3.class;
        } else if (processName.endsWith(":remote4")) {
            proxyService = RemoteService4.class;
        } else {
            proxyService = LocalService.class;
        }
        PluginDebugLog.runtimeLog(TAG, "Process " + processName + "'s proxy service is " + proxyService);
        return proxyService;
    }


    /**
     * For example, a current process named "<package>:remote3" gives RemoteService3.
     */
    public static Class<? extends Service> getCurrentProcessProxyService() {
        String currentProcessName = ProcessHelper.getCurrentProcessName(PluginEnv.getApplicationContext());
        return getProxyServiceByProcess(currentProcessName);
    }


}
