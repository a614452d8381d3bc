package com.norlelor.video.plugincenter.sdk.loader;

import dalvik.system.DexClassLoader;

/**
 * The class loader of one installed plugin: its APK's code, optimized into the plugin's unpack
 * folder, with its native libraries.
 */
public class PluginClassLoader extends DexClassLoader {
    private final String packageName;
    private final String pluginVersion;

    public PluginClassLoader(String srcApkPath, String optimizedDir, String nativeLibraryPath, String packageName,
                             String pluginVersion, ClassLoader parent) {
        super(srcApkPath, optimizedDir, nativeLibraryPath, parent);
        this.packageName = packageName;
        this.pluginVersion = pluginVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    @Override
    public String toString() {
        return "PluginClassLoader{" + packageName + "~" + pluginVersion + "}";
    }
}
