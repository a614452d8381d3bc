package com.norlelor.video.module.v2;

import android.app.Application;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.module.ModuleRegisters;
import com.norlelor.video.module.extend.rx.MmAction;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.extend.rx.MmScheduler;
import com.norlelor.video.module.plugincenter.event.LifecycleApplicationLaunchBefore;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the v2 module system. Modules are registered by name (ModuleRegister* classes and the
 * @Module classes that ModuleRegisters lists, run when the application launch event is posted);
 * callers look them up by name or by their api interface, whose @ModuleApi gives the name.
 */
public class ModuleManager {
    private static final String TAG = "ModuleManager";
    private static volatile String sProcessName;
    private static final Map<String, MmScheduler> sInterceptors = new HashMap<>();

    public static void registerModule(String name, Object module) {
        ModuleCenter.getInstance().registerModule(name, module);
    }

    public static <T> T getModule(String name, Class<T> api) {
        Object module = ModuleCenter.getInstance().getModule(name);
        if (module == null) {
            LogUtils.w(TAG, "getModule: no module ", name);
            return null;
        }
        if (api != null && !api.isInstance(module)) {
            LogUtils.e(TAG, "getModule: module ", name, " is no ", api.getName());
            return null;
        }
        return (T) module;
    }

    /** The module of the api: by its @ModuleApi name, else the one registered module implementing it. */
    public static <T> T getModule(Class<T> api) {
        ModuleApi moduleApi = api.getAnnotation(ModuleApi.class);
        if (moduleApi != null) {
            return getModule(moduleApi.name(), api);
        }
        for (Object module : ModuleCenter.getInstance().getModules()) {
            if (api.isInstance(module)) {
                return (T) module;
            }
        }
        LogUtils.w(TAG, "getModule: no module for ", api.getName());
        return null;
    }

    /**
     * The api's module for a caller that names the process it lives in (its process suffix). Only
     * the modules of this process can be reached here, so this is the api's module in this process.
     */
    public static <T> T getModule(Class<T> api, String processSuffix) {
        return getModule(api);
    }

    /** The module of the api when it lives in this process, else null. */
    public static <T> T getLocalModule(Class<T> api) {
        ModuleApi moduleApi = api.getAnnotation(ModuleApi.class);
        if (moduleApi != null && !ModuleCenter.getInstance().livesIn(moduleApi.name(), getCurrentProcessName())) {
            LogUtils.w(TAG, "getLocalModule: ", moduleApi.name(), " does not live in ", getCurrentProcessName());
            return null;
        }
        return getModule(api);
    }

    public static <T, R> MmObservable<T, R> withModule(Class<T> api, MmAction<T, R> action) {
        return new MmObservable<>(api, false, action);
    }

    public static <T, R> MmObservable<T, R> withLocalModule(Class<T> api, MmAction<T, R> action) {
        return new MmObservable<>(api, true, action);
    }

    /**
     * Runs the action on the api's module in the process whose name ends with processSuffix. Only
     * a module of this process can be reached here, so the action runs when this is that process
     * and is skipped otherwise (returning null).
     */
    public static <T, R> R withRemoteModule(Class<T> api, String processSuffix, MmAction<T, R> action) {
        String current = getCurrentProcessName();
        if (current == null || processSuffix == null || !current.endsWith(processSuffix)) {
            LogUtils.i(TAG, "withRemoteModule: no process ", processSuffix, " reachable from ", current);
            return null;
        }
        T module = getModule(api);
        return module == null ? null : action.execute(module);
    }

    /** The scheduler that module lookups of a module (null: of every module) go through after proceedAll. */
    public static void registerInterceptor(String moduleName, MmScheduler interceptor) {
        synchronized (sInterceptors) {
            sInterceptors.put(moduleName, interceptor);
        }
    }

    public static MmScheduler getInterceptor(Class<?> api) {
        ModuleApi moduleApi = api == null ? null : api.getAnnotation(ModuleApi.class);
        synchronized (sInterceptors) {
            MmScheduler scheduler = moduleApi == null ? null : sInterceptors.get(moduleApi.name());
            return scheduler != null ? scheduler : sInterceptors.get(null);
        }
    }

    /**
     * Posts a module event. The application launch event registers this process's modules
     * first; every event then goes to its type's observers on the data bus.
     */
    public static void postEvent(Object event) {
        if (event instanceof LifecycleApplicationLaunchBefore) {
            LifecycleApplicationLaunchBefore launch = (LifecycleApplicationLaunchBefore) event;
            if (launch.processName != null) {
                sProcessName = launch.processName;
            }
            if (launch.application != null) {
                ModuleRegisters.registerAll(launch.application, getCurrentProcessName());
            }
        }
        ExtendDataBus.getInstance().postValue(event);
    }

    public static String getCurrentProcessName() {
        if (sProcessName == null) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                sProcessName = name;
            }
        }
        return sProcessName;
    }
}
