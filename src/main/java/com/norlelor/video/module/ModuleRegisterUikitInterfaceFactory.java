/*
 * Makes UiKitInterfaceFactoryImpl reachable under "UikitInterfaceFactory" through two registries.
 * registerModules maps the key to one process, registers the instance with the v2 ModuleManager
 * only inside that process, then with the icommunication ModuleManager unconditionally.
 * registerModuleProvider maps the key and hands ModuleCenter a provider instead.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;
import com.norlelor.video.uikit.UiKitInterfaceFactoryImpl;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterUikitInterfaceFactory {
    public static void registerModules(Context context, String processName) {
        AppMethodBeat.i(51655);
        // A one-element list, so the key is mapped to exactly this process name.
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("UikitInterfaceFactory", processNames);
        // Compares the running process against the list: if the app is running as "app.pkg" and
        // this is called with "app.pkg", the v2 registration happens; in "app.pkg:web" it does
        // not.
        if (processNames.contains(ModuleManager.getCurrentProcessName())) {
            ModuleManager.registerModule("UikitInterfaceFactory", UiKitInterfaceFactoryImpl.getInstance());
        }
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("UikitInterfaceFactory", UiKitInterfaceFactoryImpl.getInstance());
        AppMethodBeat.o(51655);
    }

    public static void registerModules(Context context) {
        AppMethodBeat.i(51662);
        registerModules(context, context.getPackageName());
        AppMethodBeat.o(51662);
    }

    public static void registerModuleProvider(Context context, String processName) {
        AppMethodBeat.i(51670);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("UikitInterfaceFactory", processNames);
        ModuleCenter.getInstance().registerModuleProvider("UikitInterfaceFactory", new IModuleProvider() {
            @Override
            public Object get(String name) {
                // AppMethodBeat.i and AppMethodBeat.o carry the same id around the lookup; the
                // returned object is whatever getInstance() gives on this call.
                AppMethodBeat.i(54147);
                try {
                    System.lineSeparator();
                } catch (Throwable e) {
                }
                UiKitInterfaceFactoryImpl instance = UiKitInterfaceFactoryImpl.getInstance();
                AppMethodBeat.o(54147);
                return instance;
            }
        });
        AppMethodBeat.o(51670);
    }

    public static void registerModuleProvider(Context context) {
        AppMethodBeat.i(51676);
        registerModuleProvider(context, context.getPackageName());
        AppMethodBeat.o(51676);
    }
}
