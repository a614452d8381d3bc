package com.norlelor.video.module.plugincenter.api;

import com.norlelor.annotation.module.v2.ModuleApi;

/**
 * The plugin centre's module api ("pluginconfig", served in the host process by
 * PluginConfigModule).
 */
@ModuleApi(name = "pluginconfig")
public interface IPluginCenterApi {
    /** Forgets a proxy process that is being killed and reused. */
    void removeProxyProcessName(String processName);
}
