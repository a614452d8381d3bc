/*
 * Registers the WatchTrackImpl singleton as module "WatchTrack". The eager path stores the
 * instance in the v2 registry when the current process is the named one, and in the icommunication
 * registry always. The lazy path stores a provider that fetches the singleton when queried.
 * Callers without a process name get the package name.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.watchtrack.WatchTrackImpl;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterWatchTrack {
    public static void registerModules(Context context, String processName) {
        AppMethodBeat.i(36786);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("WatchTrack", processNames);
        // A null processName yields a list holding null, so this matches only if
        // getCurrentProcessName() also returns null.
        if (processNames.contains(ModuleManager.getCurrentProcessName())) {
            ModuleManager.registerModule("WatchTrack", WatchTrackImpl.getInstance());
        }
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("WatchTrack", WatchTrackImpl.getInstance());
        AppMethodBeat.o(36786);
    }

    public static void registerModules(Context context) {
        AppMethodBeat.i(36796);
        registerModules(context, context.getPackageName());
        AppMethodBeat.o(36796);
    }

    public static void registerModuleProvider(Context context, String processName) {
        AppMethodBeat.i(36803);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("WatchTrack", processNames);
        // Only ModuleCenter gets the provider here; neither ModuleManager is touched by this
        // method.
        ModuleCenter.getInstance().registerModuleProvider("WatchTrack", new IModuleProvider() {
            @Override
            public Object get(String name) {
                AppMethodBeat.i(35922);
                try {
                    System.lineSeparator();
                } catch (Throwable e) {
                }
                WatchTrackImpl instance = WatchTrackImpl.getInstance();
                AppMethodBeat.o(35922);
                return instance;
            }
        });
        AppMethodBeat.o(36803);
    }

    /**
     * Delegates with the package name, so the key is tied to the default process.
     */
    public static void registerModuleProvider(Context context) {
        AppMethodBeat.i(36811);
        registerModuleProvider(context, context.getPackageName());
        AppMethodBeat.o(36811);
    }
}
