package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.plugincenter.PluginInstallTrigger;

/**
 * Checks the plugins for upgrades (HomeDataTaskFactory.pluginUpgradeRequest). The plugin centre
 * upgrades at its next start (PluginInstallTrigger); the task logs the request it finds.
 */
public class PluginUpgradeTask extends BaseTask {
    private static final String TAG = "PluginUpgradeTask";

    @Override
    public void doWork() {
        LogUtils.i(TAG, "requested plugin install type = ", new PluginInstallTrigger().getRequestedInstallType());
    }
}
