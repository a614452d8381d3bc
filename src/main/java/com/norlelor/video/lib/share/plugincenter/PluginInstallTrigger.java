package com.norlelor.video.lib.share.plugincenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;

/**
 * The app's side of the plugin centre: records the plugin install the server asks for (the
 * "pluginDown" switch; the plugin centre reads it at its next start) and tells where native
 * libraries are looked for: the plugin's own library folder first, then the app's.
 */
public class PluginInstallTrigger {
    private static final String TAG = "PluginInstallTrigger";
    private static final String PREF_NAME = "plugin_install_trigger";
    private static final String KEY_INSTALL_TYPE = "install_type";
    private static final String PLUGIN_DIR = "plugin_app";

    private static Context context() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    /**
     * Records a requested install of the given type (a positive server value).
     */
    public void trigger(int installType) {
        Context context = context();
        LogUtils.i(TAG, "trigger install type ", installType);
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_INSTALL_TYPE, installType).apply();
    }

    /**
     * The install type last requested, -1 when none.
     */
    public int getRequestedInstallType() {
        Context context = context();
        if (context == null) {
            return -1;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(KEY_INSTALL_TYPE, -1);
    }

    public String getNativeLibDir() {
        Context context = context();
        return context == null || context.getApplicationInfo().nativeLibraryDir == null ? "" : context.getApplicationInfo().nativeLibraryDir;
    }

    /**
     * The native library folders, plugin first, separated by ';'.
     */
    public String getNativeLibPaths() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String pluginLib = new File(context.getDir(PLUGIN_DIR, Context.MODE_PRIVATE), "lib").getAbsolutePath();
        return pluginLib + ";" + getNativeLibDir();
    }

    public String getInfo() {
        return "requestedInstallType=" + getRequestedInstallType() + ", nativeLibPaths=" + getNativeLibPaths();
    }
}
