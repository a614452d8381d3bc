/*
 * Registers the listed modules with the module center for the running process. registerAll runs
 * once per class load: it first calls each registrar class's static registerModuleProvider, then
 * turns each module class into a lazy provider through registerModuleClass. registerModuleClass
 * reads the class's @Module annotation, checks the process with livesIn and registers one shared
 * provider under every name found. The provider builds the instance with instanceOf only when the
 * module center asks for it.
 */
package com.norlelor.video.module;

import android.content.Context;

import com.norlelor.annotation.module.Module;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.IModuleProvider;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the modules of this process at application start (ModuleManager.postEvent of the
 * launch event calls registerAll), lazily: a module is created at its first lookup, after the
 * application has set itself up. The ModuleRegister* classes register their providers; each
 * @Module class listed below is registered as its annotation says (names from value, else from
 * the apis' @ModuleApi; process "" is the main process, "ALL" every process). Classes are found by
 * name, so a module not in this build is skipped. A part that adds a module class adds its name
 * here.
 */
public class ModuleRegisters {
    private static final String TAG = "ModuleRegisters";

    static final String[] REGISTERS = {
            "com.norlelor.video.module.ModuleRegisterToBVoice",
            "com.norlelor.video.module.ModuleRegisterToBVoiceActivityLife",
            "com.norlelor.video.module.ModuleRegisterUikitInterfaceFactory",
            "com.norlelor.video.module.ModuleRegisterWatchTrack",
            "com.norlelor.video.module.ModuleRegisterWebInterfaceFactory",
            "com.norlelor.video.module.ModuleRegisterpluginconfig",
    };

    static final String[] MODULES = {
            "com.norlelor.video.app.albumlist.message.api.MsgManager",
            "com.norlelor.video.app.tob.mm.ToBImpl",
            "com.norlelor.video.app.tob.launcher.ToBLauncherImpl",
            "com.norlelor.video.app.epg.feedback.external.FeedBackApiImpl",
            "com.norlelor.video.app.epg.setting.allapp.interfaceimpl.AppCenterInterfaceFactoryImpl",
            "com.norlelor.video.app.epg.init.task.LazyInitHelper",
            "com.norlelor.video.app.lib.share.interfaceimpl.PromotionInterfaceFactoryImpl",
            "com.norlelor.video.app.player.external.feature.PlayerProvider",
            "com.norlelor.video.app.player.external.feature.PlayerSdkImpl",
            "com.norlelor.video.app.player.external.feature.PlayerUtilImpl",
            "com.norlelor.video.app.player.external.feature.PlayerSdkProvider",
            "com.norlelor.video.app.promotion.PromotionManager",
            "com.norlelor.video.performance.api.PerformanceModuleApi",
            "com.norlelor.video.pugc.MMPugc",
            "com.norlelor.video.lib.share.ifimpl.ucenter.account.interfaceimpl.AccountInterfaceFactoryImpl",
            "com.norlelor.video.lib.share.ifimpl.ucenter.account.support.GalaAccountShareSupport",
            "com.norlelor.video.plugin.pushservice.PushService",
            "com.norlelor.video.plugin.multiscreen.MultiscreenEngine",
            "com.norlelor.video.plugin.danmaku.DanmakuModule",
            "com.norlelor.video.performance.PerformanceConfiguration",
    };

    private static boolean sRegistered;

    public static synchronized void registerAll(Context context, String processName) {
        // A null context leaves the flag unset, so a later call with a context still registers.
        if (sRegistered || context == null) {
            return;
        }
        // The flag is set before any registration, so a second call returns at once even if the
        // first hit failures.
        sRegistered = true;
        for (String name : REGISTERS) {
            try {
                Method method = Class.forName(name).getMethod("registerModuleProvider", Context.class);
                // The registrar's static method is called with no instance. A failure inside it
                // arrives wrapped as InvocationTargetException, and the Throwable branch catches
                // it, so one bad registrar does not stop the rest.
                method.invoke(null, context);
            } catch (ClassNotFoundException e) {
                LogUtils.i(TAG, "register class not in this build: ", name);
            } catch (Throwable e) {
                LogUtils.e(TAG, "register ", name, " failed: ", e);
            }
        }
        for (String name : MODULES) {
            registerModuleClass(context, processName, name);
        }
    }

    static void registerModuleClass(Context context, String processName, String className) {
        final Class<?> cls;
        try {
            // With initialize set to false, static initializers do not run here; they run when
            // instanceOf first touches the class.
            cls = Class.forName(className, false, ModuleRegisters.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            LogUtils.i(TAG, "module class not in this build: ", className);
            return;
        }
        Module module = cls.getAnnotation(Module.class);
        if (module == null) {
            LogUtils.e(TAG, className, " has no @Module");
            return;
        }
        // Example: with process ":push", package "com.a" and process name "com.a:push", endsWith
        // matches and the module registers; in process "com.a" it does not.
        if (!livesIn(module.process(), context.getPackageName(), processName)) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (String value : module.value()) {
            names.add(value);
        }
        // Names come from the api interfaces only when value is empty; an api without @ModuleApi
        // adds no name. If no name is found, the loop below registers nothing.
        if (names.isEmpty()) {
            for (Class<?> api : module.api()) {
                ModuleApi moduleApi = api.getAnnotation(ModuleApi.class);
                if (moduleApi != null) {
                    names.add(moduleApi.name());
                }
            }
        }
        // The provider ignores the requested name and creates an instance on each call of get; the
        // same provider serves all names of this class.
        IModuleProvider provider = new IModuleProvider() {
            @Override
            public Object get(String name) {
                return instanceOf(cls);
            }
        };
        for (String name : names) {
            ModuleCenter.getInstance().registerModuleProvider(name, provider);
        }
    }

    private static boolean livesIn(String process, String packageName, String processName) {
        if ("ALL".equals(process)) {
            return true;
        }
        if (process == null || process.length() == 0) {
            // An empty process means the main process, whose name equals the package name; a null
            // process name is also accepted.
            return processName == null || processName.equals(packageName);
        }
        return processName != null && (processName.equals(process) || processName.endsWith(process));
    }

    private static Object instanceOf(Class<?> cls) {
        // getInstance is tried before get, and only as a declared, static, no-argument method. A
        // non-static match is passed over and the next name is tried.
        for (String factory : new String[]{"getInstance", "get"}) {
            try {
                Method method = cls.getDeclaredMethod(factory);
                if (java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return method.invoke(null);
                }
            } catch (NoSuchMethodException ignored) {
            } catch (Throwable e) {
                LogUtils.e(TAG, "create ", cls.getName(), " failed: ", e);
                // A factory that exists but fails gives null, without trying the constructor.
                return null;
            }
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            // setAccessible lets a private no-argument constructor be used; a class without one
            // ends in the catch below and gives null.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            LogUtils.e(TAG, "create ", cls.getName(), " failed: ", e);
            return null;
        }
    }
}
