/*
 * Hooks ToBVoiceActivityLifeImp into the module system under "ToBVoiceActivityLife", either by
 * registering the instance directly or by a provider resolved on demand. ModuleCenter's process
 * map is filled before either registration. The no-argument overloads use
 * context.getPackageName(), which names the main process unless a component declares another.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.ToBVoiceActivityLifeImp;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterToBVoiceActivityLife {
    public static void registerModules(Context context, String processName) {
        AppMethodBeat.i(29387);
        // Arrays.asList wraps the single name in a fixed-size list; a null name becomes a null
        // element, so contains then matches only a null current process name.
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("ToBVoiceActivityLife", processNames);
        if (processNames.contains(ModuleManager.getCurrentProcessName())) {
            // Reached only in the named process; the icommunication registration below runs
            // regardless.
            ModuleManager.registerModule("ToBVoiceActivityLife", ToBVoiceActivityLifeImp.getInstance());
        }
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("ToBVoiceActivityLife", ToBVoiceActivityLifeImp.getInstance());
        AppMethodBeat.o(29387);
    }

    public static void registerModules(Context context) {
        AppMethodBeat.i(29404);
        registerModules(context, context.getPackageName());
        AppMethodBeat.o(29404);
    }

    public static void registerModuleProvider(Context context, String processName) {
        AppMethodBeat.i(29415);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("ToBVoiceActivityLife", processNames);
        // The provider is stored without checking the current process, and it returns the
        // singleton whatever name it is asked for.
        ModuleCenter.getInstance().registerModuleProvider("ToBVoiceActivityLife", new IModuleProvider() {
            @Override
            public Object get(String name) {
                AppMethodBeat.i(29634);
                try {
                    System.lineSeparator();
                } catch (Throwable e) {
                }
                ToBVoiceActivityLifeImp instance = ToBVoiceActivityLifeImp.getInstance();
                AppMethodBeat.o(29634);
                return instance;
            }
        });
        AppMethodBeat.o(29415);
    }

    public static void registerModuleProvider(Context context) {
        AppMethodBeat.i(29428);
        registerModuleProvider(context, context.getPackageName());
        AppMethodBeat.o(29428);
    }
}
