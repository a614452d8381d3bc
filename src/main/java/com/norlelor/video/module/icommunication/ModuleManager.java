package com.norlelor.video.module.icommunication;

import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The module bus registry: module instances by module name, reached by name for queries and
 * commands; a name registered only with the v2 module center (lazily) is found there.
 */
public class ModuleManager {
    private static final String TAG = "icommunication.ModuleManager";
    private static final ModuleManager sInstance = new ModuleManager();
    private final Map<String, Object> mModules = new HashMap<>();

    public static ModuleManager getInstance() {
        return sInstance;
    }

    public synchronized void registerModule(String name, Object module) {
        if (name == null || module == null) {
            return;
        }
        mModules.put(name, module);
        LogUtils.d(TAG, "registerModule ", name, " -> ", module.getClass().getName());
    }

    public Object getModule(String name) {
        Object module;
        synchronized (this) {
            module = mModules.get(name);
        }
        return module != null ? module : ModuleCenter.getInstance().getModule(name);
    }
}
