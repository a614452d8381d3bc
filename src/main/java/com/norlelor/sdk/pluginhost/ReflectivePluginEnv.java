/*
 * Plugin environment that takes its context, native library directory and version name from a
 * provider object obtained by reflection. It does not read the Parameter that the inherited init2
 * stores.
 */
package com.norlelor.sdk.pluginhost;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.plugin.AbsPluginProvider;

public class ReflectivePluginEnv extends PluginEnv2 {
    private AbsPluginProvider mProvider = null;

    protected ReflectivePluginEnv() {
        AppMethodBeat.i(619);
        try {
            // Loads the provider class by name through this class's loader without initializing
            // it. It then invokes the class's static no-argument instance method and casts the
            // result to AbsPluginProvider.
            this.mProvider = (AbsPluginProvider) Class.forName("com.norlelor.video.plugin.PluginProvider", false, getClass().getClassLoader()).getMethod("instance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            // Any failure is printed and leaves mProvider null, and in that case the getters below
            // have no provider to delegate to.
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(619);
    }

    @Override
    public Context getContext() {
        AppMethodBeat.i(632);
        Context context = this.mProvider.getContext();
        AppMethodBeat.o(632);
        return context;
    }

    @Override
    public String getNativeLibPath() {
        AppMethodBeat.i(644);
        String libDir = this.mProvider.getLibDir();
        AppMethodBeat.o(644);
        return libDir;
    }

    @Override
    public String getPluginVersion() {
        AppMethodBeat.i(653);
        String versionName = this.mProvider.getVersionName();
        AppMethodBeat.o(653);
        return versionName;
    }
}
