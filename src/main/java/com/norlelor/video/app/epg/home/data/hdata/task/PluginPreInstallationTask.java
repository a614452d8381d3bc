package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.plugincenter.PluginInstallTrigger;

/**
 * Pre-installs the plugins the server lists (HomeDataTaskFactory.pluginPreInstallationRequest).
 * The plugin centre installs what it is asked for at its next start (PluginInstallTrigger); the task
 * logs the request it finds.
 */
public class PluginPreInstallationTask extends BaseTask {
    private static final String TAG = "PluginPreInstallationTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "requested plugin install type = ", new PluginInstallTrigger().getRequestedInstallType());
    }
}
