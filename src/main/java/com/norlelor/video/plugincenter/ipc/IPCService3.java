/*
 * Reuses IPCService1's plugin-process service logic for the ":plugin3" process, posting its
 * foreground notification under id 133.
 */
package com.norlelor.video.plugincenter.ipc;

public class IPCService3 extends IPCService1 {
    private static final String PLUGIN_PROCESS3_SUFFIX = ":plugin3";

    @Override
    public String getCurrentPluginProcess() {
        return getPackageName() + PLUGIN_PROCESS3_SUFFIX;
    }

    @Override
    protected int getNotificationId() {
        return 133;
    }
}
