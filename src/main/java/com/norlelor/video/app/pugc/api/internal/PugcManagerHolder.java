package com.norlelor.video.app.pugc.api.internal;

import com.norlelor.video.module.v2.ModuleManager;

/**
 * Holds the one PugcManager of the app: the PUGC module's ("PUGCManager", MMPugc) manager once
 * the module is registered, else a manager of the interface's own members.
 */
public class PugcManagerHolder {
    private static final PugcManager DEFAULT = new PugcManager() {
    };
    private static volatile PugcManager sModuleManager;

    public static PugcManager get() {
        PugcManager manager = sModuleManager;
        if (manager != null) {
            return manager;
        }
        IMMPugc module = ModuleManager.getModule("PUGCManager", IMMPugc.class);
        if (module == null) {
            return DEFAULT;
        }
        synchronized (PugcManagerHolder.class) {
            if (sModuleManager == null) {
                sModuleManager = module.getPugcManager();
            }
            return sModuleManager;
        }
    }
}
