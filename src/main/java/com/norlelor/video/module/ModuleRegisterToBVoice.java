/*
 * Registers the ToBVoiceImpl singleton under the key "ToBVoice", either eagerly as an instance or
 * lazily through a provider. Both paths first record in ModuleCenter which process names own the
 * key. The one-argument overloads pass the package name, which is Android's default main process
 * name.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.ToBVoiceImpl;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.util.Arrays;
import java.util.List;

public class ModuleRegisterToBVoice {
    public static void registerModules(Context context, String processName) {
        AppMethodBeat.i(31053);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("ToBVoice", processNames);
        // Only the v2 registry is gated here: with the list ["app.pkg"] and a current process of
        // "app.pkg:remote", contains is false and this step is skipped.
        if (processNames.contains(ModuleManager.getCurrentProcessName())) {
            ModuleManager.registerModule("ToBVoice", ToBVoiceImpl.getInstance());
        }
        // The icommunication registry receives the instance in every process, whatever the check
        // above decided.
        com.norlelor.video.module.icommunication.ModuleManager.getInstance().registerModule("ToBVoice", ToBVoiceImpl.getInstance());
        AppMethodBeat.o(31053);
    }

    public static void registerModules(Context context) {
        AppMethodBeat.i(31059);
        registerModules(context, context.getPackageName());
        AppMethodBeat.o(31059);
    }

    public static void registerModuleProvider(Context context, String processName) {
        AppMethodBeat.i(31067);
        List processNames = Arrays.asList(processName);
        ModuleCenter.getInstance().initModuleProcessMap("ToBVoice", processNames);
        // No process check is made here; get ignores its name argument and calls getInstance() on
        // each lookup rather than at registration.
        ModuleCenter.getInstance().registerModuleProvider("ToBVoice", new IModuleProvider() {
            @Override
            public Object get(String name) {
                AppMethodBeat.i(29705);
                try {
                    System.lineSeparator();
                } catch (Throwable e) {
                }
                ToBVoiceImpl instance = ToBVoiceImpl.getInstance();
                AppMethodBeat.o(29705);
                return instance;
            }
        });
        AppMethodBeat.o(31067);
    }

    public static void registerModuleProvider(Context context) {
        AppMethodBeat.i(31076);
        registerModuleProvider(context, context.getPackageName());
        AppMethodBeat.o(31076);
    }
}
