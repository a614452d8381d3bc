package com.norlelor.video.plugincenter.start;

import android.content.Context;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.video.module.plugincenter.bean.PluginListInfo;
import com.norlelor.video.module.plugincenter.constant.PluginConstance;
import com.norlelor.video.plugincenter.host.HostDowngradeManager;
import com.norlelor.video.plugincenter.host.HostPluginApiParamInfo;
import com.norlelor.video.plugincenter.host.HostPluginEnvProvider;

import java.util.Collections;
import java.util.List;

/**
 * Starts the host side of the plugin centre: drops the plugin versions that failed too often,
 * then reads which plugins (and versions) the host runs, from the last plugin list or else the
 * bundled manifest.
 */
public class HostPluginStarter {
    private static final String TAG = "HostPluginStarter";
    private static volatile List<HostPluginApiParamInfo> sHostPluginApiParams = Collections.emptyList();

    public static List<HostPluginApiParamInfo> start(Context context) {
        PluginListInfo last = PluginConstance.getLastHostPluginListInfo();
        if (last != null) {
            HostDowngradeManager.filterPlugins(last.certainPlugins);
        }
        List<HostPluginApiParamInfo> params = new HostPluginEnvProvider().getHostPluginApiParams();
        sHostPluginApiParams = params == null ? Collections.<HostPluginApiParamInfo>emptyList() : params;
        PluginDebugLog.runtimeLog(TAG, "host plugins: " + sHostPluginApiParams);
        return sHostPluginApiParams;
    }

    /** The host plugins the last start read. */
    public static List<HostPluginApiParamInfo> getHostPluginApiParams() {
        return sHostPluginApiParams;
    }

    /** Drops the plugin list, so that the host falls back to its bundled plugins. */
    public static void clearPluginConfig(Context context) {
        PluginDebugLog.runtimeLog(TAG, "clearPluginConfig");
        PluginConstance.setLastHostPluginListInfo(null);
    }
}
