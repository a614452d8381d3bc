package com.norlelor.video.lib.share.common.configs;

/**
 * Timing settings of the home data requests.
 */
public class HomeDataConfig {
    /** The plugin upgrade check waits this long after the start (ms), off the start's busy time. */
    private static final long PLUGIN_UPGRADE_DELAY_MS = 120000L;

    public static long getPluginUpgradeDelay() {
        return PLUGIN_UPGRADE_DELAY_MS;
    }
}
