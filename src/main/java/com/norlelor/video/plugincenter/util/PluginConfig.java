package com.norlelor.video.plugincenter.util;

import android.content.Context;

import java.io.File;

/**
 * Where installed plugins lie: app_pluginapp/PACKAGE/VERSION/ holds a plugin's unpacked (optimized)
 * code, and its native libraries in lib/ below that.
 */
public class PluginConfig {
    private static final String PLUGIN_ROOT = "pluginapp";
    private static final String NATIVE_DIR = "lib";

    public static File getSinglePluginUnPackPath(Context context, String packageName, String version) {
        File dir = new File(new File(context.getDir(PLUGIN_ROOT, Context.MODE_PRIVATE), packageName), version);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getSinglePluginUnPackNativePath(Context context, String packageName, String version) {
        File dir = new File(getSinglePluginUnPackPath(context, packageName, version), NATIVE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
