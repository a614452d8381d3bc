/*
 * Supplies the plugin environment: the application context, the native library path and the plugin
 * version. getInstance picks the implementation once, by build type. init2 must run before the
 * path and version getters, because they read the Parameter it stores.
 */
package com.norlelor.sdk.pluginhost;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Build;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

public class PluginEnv2 {
    private static PluginEnv2 sInstance;
    private Parameter mParameter;

    protected PluginEnv2() {
    }

    public static synchronized PluginEnv2 getInstance() {
        AppMethodBeat.i(537);
        if (sInstance == null) {
            // Build type 1 selects the reflective variant, which takes its values from a provider.
            // Any other build type uses this class.
            if (Build.getBuildType() == 1) {
                sInstance = new ReflectivePluginEnv();
            } else {
                sInstance = new PluginEnv2();
            }
        }
        PluginEnv2 pluginEnv2 = sInstance;
        AppMethodBeat.o(537);
        return pluginEnv2;
    }

    public void init2(Context context, Parameter parameter) {
        AppMethodBeat.i(552);
        Context appContext = null;
        // The lookup may throw or return null. In either case the runtime environment is then
        // initialized with the given context.
        try {
            appContext = AppRuntimeEnv.get().getApplicationContext();
        } catch (Exception e) {
        }
        if (appContext == null) {
            AppRuntimeEnv.get().init(context);
        }
        // Until this line runs, mParameter is null, and getNativeLibPath and getPluginVersion
        // cannot read from it.
        this.mParameter = parameter;
        AppMethodBeat.o(552);
    }

    public Context getContext() {
        AppMethodBeat.i(562);
        Context applicationContext = AppRuntimeEnv.get().getApplicationContext();
        AppMethodBeat.o(562);
        return applicationContext;
    }

    public String getNativeLibPath() {
        AppMethodBeat.i(578);
        String nativeLibPath = this.mParameter.getString("s_native_lib_path");
        AppMethodBeat.o(578);
        return nativeLibPath;
    }

    public String getPluginVersion() {
        AppMethodBeat.i(587);
        String pluginVersion = this.mParameter.getString("s_plugin_version");
        AppMethodBeat.o(587);
        return pluginVersion;
    }
}
