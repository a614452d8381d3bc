/*
 * Reuses IPCService1's plugin-process service logic for the ":plugin4" process, posting its
 * foreground notification under id 134.
 */
package com.norlelor.video.plugincenter.ipc;

public class IPCService4 extends IPCService1 {
    private static final String PLUGIN_PROCESS4_SUFFIX = ":plugin4";

    @Override
    public String getCurrentPluginProcess() {
        return getPackageName() + PLUGIN_PROCESS4_SUFFIX;
    }

    @Override
    protected int getNotificationId() {
        return 134;
    }
}
