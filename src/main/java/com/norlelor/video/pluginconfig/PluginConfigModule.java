/*
 * Serves the host process's plugin-centre API to other processes through a single, eagerly created
 * instance. Its one call passes a process name to ProcessHelper.removeProxyProcess, the
 * counterpart of the addProxyProcess call made when a launch is routed to a plugin process.
 */
package com.norlelor.video.pluginconfig;

import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.module.utils.LogUtils;

/**
 * The "pluginconfig" module: the host process's plugin centre, called from the other processes.
 */
public class PluginConfigModule implements IPluginCenterApi {
    private static final String TAG = "PluginConfigModule";
    private static final PluginConfigModule sInstance = new PluginConfigModule();

    public static PluginConfigModule getInstance() {
        return sInstance;
    }

    @Override
    public void removeProxyProcessName(String processName) {
        LogUtils.d(TAG, "removeProxyProcessName: ", processName);
        ProcessHelper.removeProxyProcess(processName);
    }
}
