/*
 * Publishes WebInterfaceFactoryImpl under "WebInterfaceFactory" through ModuleCenter and two
 * ModuleManager classes. Each registration method writes the key's process list to ModuleCenter
 * first, then either registers the singleton directly or supplies a provider that returns it. The
 * Context-only overloads supply the package name as the process.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.web.WebInterfaceFactoryImpl;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterWebInterfaceFactory {
    public static void registerModules(Context context, String processName) {
        AppMethodBeat.i(23231);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("WebInterfaceFactory", processNames);
        // When this runs in a secondary process, for example "app.pkg:push" against the list
        // ["app.pkg"], the v2 registration is skipped but the icommunication one below still
        // happens.
        if (processNames.contains(ModuleManager.getCurrentProcessName())) {
            ModuleManager.registerModule("WebInterfaceFactory", WebInterfaceFactoryImpl.getInstance());
        }
        // Unconditional, so this registry holds the instance in every process that calls
        // registerModules.
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("WebInterfaceFactory", WebInterfaceFactoryImpl.getInstance());
        AppMethodBeat.o(23231);
    }

    /**
     * Uses the package name, which matches the main process in the default Android setup.
     */
    public static void registerModules(Context context) {
        AppMethodBeat.i(23242);
        registerModules(context, context.getPackageName());
        AppMethodBeat.o(23242);
    }

    public static void registerModuleProvider(Context context, String processName) {
        AppMethodBeat.i(23252);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("WebInterfaceFactory", processNames);
        ModuleCenter.getInstance().registerModuleProvider("WebInterfaceFactory", new IModuleProvider() {
            @Override
            public Object get(String name) {
                AppMethodBeat.i(19938);
                try {
                    System.lineSeparator();
                } catch (Throwable e) {
                }
                WebInterfaceFactoryImpl instance = WebInterfaceFactoryImpl.getInstance();
                AppMethodBeat.o(19938);
                return instance;
            }
        });
        AppMethodBeat.o(23252);
    }

    public static void registerModuleProvider(Context context) {
        AppMethodBeat.i(23264);
        registerModuleProvider(context, context.getPackageName());
        AppMethodBeat.o(23264);
    }
}
