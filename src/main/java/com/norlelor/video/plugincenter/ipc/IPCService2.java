/*
 * Reuses IPCService1's plugin-process service logic for the ":plugin2" process, posting its
 * foreground notification under id 132.
 */
package com.norlelor.video.plugincenter.ipc;

public class IPCService2 extends IPCService1 {
    private static final String PLUGIN_PROCESS2_SUFFIX = ":plugin2";

    @Override
    public String getCurrentPluginProcess() {
        return getPackageName() + PLUGIN_PROCESS2_SUFFIX;
    }

    @Override
    protected int getNotificationId() {
        return 132;
    }
}
