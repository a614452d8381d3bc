package com.norlelor.video.module.plugincenter.constant;

import com.norlelor.video.module.plugincenter.bean.PluginListInfo;

/**
 * Plugin centre state shared inside the process.
 */
public class PluginConstance {
    private static volatile PluginListInfo sLastHostPluginListInfo;

    /** The host plugin list last received, or null before any came. */
    public static PluginListInfo getLastHostPluginListInfo() {
        return sLastHostPluginListInfo;
    }

    public static void setLastHostPluginListInfo(PluginListInfo info) {
        sLastHostPluginListInfo = info;
    }
}
