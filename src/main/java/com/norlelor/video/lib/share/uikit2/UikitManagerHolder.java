/*
 * Fetches the UikitManager from the module API on first use and returns that same instance to
 * every later caller.
 */
package com.norlelor.video.lib.share.uikit2;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.modulemanager.api.IUiKitApi;

/**
 * 单例保持
 *
 */
public class UikitManagerHolder {
    /**
     * The field is volatile so that the double-checked lock in getManager publishes the assigned
     * reference to other threads.
     */
    private volatile static UikitManager manager;

    public static UikitManager getManager() {
        AppMethodBeat.i(27254);
        if (manager == null) {
            synchronized (UikitManagerHolder.class) {
                if (manager == null) {
                    // Only the first caller to get past the lock queries the module API; later
                    // calls see a non-null value and skip the lookup.
                    manager = ModuleManagerApiFactory.getModuleApi("UikitInterfaceFactory", IUiKitApi.class).getUiKitManager();
                }
            }
        }
        UikitManager uikitManager = manager;
        AppMethodBeat.o(27254);
        return uikitManager;
    }
}
