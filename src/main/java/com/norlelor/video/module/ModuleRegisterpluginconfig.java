/*
 * Registers PluginConfigModule under the lower-case key "pluginconfig", the same key used in
 * ModuleCenter and in both ModuleManager calls. registerModules binds the instance immediately: to
 * the v2 registry only inside the named process, and to the icommunication registry always.
 * registerModuleProvider leaves resolution to a provider. Both start by mapping the key to the
 * given process name.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;
import com.norlelor.video.pluginconfig.PluginConfigModule;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterpluginconfig {
    public static void registerModules(Context context, String processName) {
        AppMethodBeat.i(41375);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("pluginconfig", processNames);
        // Process match gate: with "app.pkg" listed and "app.pkg" running, the module is
        // registered; any other current name skips only this line.
        if (processNames.contains(ModuleManager.getCurrentProcessName())) {
            ModuleManager.registerModule("pluginconfig", PluginConfigModule.getInstance());
        }
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("pluginconfig", PluginConfigModule.getInstance());
        AppMethodBeat.o(41375);
    }

    public static void registerModules(Context context) {
        AppMethodBeat.i(41389);
        registerModules(context, context.getPackageName());
        AppMethodBeat.o(41389);
    }

    public static void registerModuleProvider(Context context, String processName) {
        AppMethodBeat.i(41404);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("pluginconfig", processNames);
        // No process check is made; the anonymous provider returns
        // PluginConfigModule.getInstance() on each get, not a value captured at registration.
        ModuleCenter.getInstance().registerModuleProvider("pluginconfig", new IModuleProvider() {
            @Override
            public Object get(String name) {
                AppMethodBeat.i(41345);
                try {
                    System.lineSeparator();
                } catch (Throwable e) {
                }
                PluginConfigModule instance = PluginConfigModule.getInstance();
                AppMethodBeat.o(41345);
                return instance;
            }
        });
        AppMethodBeat.o(41404);
    }

    /**
     * Package-name overload, equivalent to calling the two-argument form with
     * context.getPackageName().
     */
    public static void registerModuleProvider(Context context) {
        AppMethodBeat.i(41419);
        registerModuleProvider(context, context.getPackageName());
        AppMethodBeat.o(41419);
    }
}
