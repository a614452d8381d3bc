package com.norlelor.video.module.v2.internal;

import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.IModuleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The v2 module registry: module instances and lazy providers by module name, and the processes
 * each module lives in.
 */
public class ModuleCenter {
    private static final String TAG = "ModuleCenter";
    private static final ModuleCenter sInstance = new ModuleCenter();

    private final Map<String, Object> mModules = new HashMap<>();
    private final Map<String, IModuleProvider> mProviders = new HashMap<>();
    private final Map<String, List<String>> mProcessMap = new HashMap<>();

    public static ModuleCenter getInstance() {
        return sInstance;
    }

    public synchronized void initModuleProcessMap(String name, List processNames) {
        List<String> list = new ArrayList<>();
        if (processNames != null) {
            for (Object p : processNames) {
                list.add(String.valueOf(p));
            }
        }
        mProcessMap.put(name, list);
    }

    public synchronized void registerModule(String name, Object module) {
        if (name == null || module == null) {
            return;
        }
        mModules.put(name, module);
        LogUtils.d(TAG, "registerModule ", name, " -> ", module.getClass().getName());
    }

    public synchronized void registerModuleProvider(String name, IModuleProvider provider) {
        if (name == null || provider == null) {
            return;
        }
        mProviders.put(name, provider);
    }

    /** The registered instance, else the provider's instance (kept from then on), else null. */
    public Object getModule(String name) {
        IModuleProvider provider;
        synchronized (this) {
            Object module = mModules.get(name);
            if (module != null) {
                return module;
            }
            provider = mProviders.get(name);
        }
        if (provider == null) {
            return null;
        }
        Object module = provider.get(name);
        if (module != null) {
            synchronized (this) {
                Object existing = mModules.get(name);
                if (existing != null) {
                    return existing;
                }
                mModules.put(name, module);
            }
        }
        return module;
    }

    /** The registered instances, for a lookup by interface. */
    public synchronized List<Object> getModules() {
        return new ArrayList<>(mModules.values());
    }

    /** Whether the module lives in the process (true when its processes are not known). */
    public synchronized boolean livesIn(String name, String processName) {
        List<String> list = mProcessMap.get(name);
        return list == null || list.isEmpty() || list.contains(processName);
    }
}
