/*
 * Resolves the APK that holds a plugin's native code: instead of the app's own source directories,
 * it returns one APK path built from the cached plugin library path and a private directory named
 * by the cached plugin APK root.
 */
package com.getkeepsafe.relinker;

import android.content.Context;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.File;

class PluginLibraryInstaller extends ApkLibraryInstaller {
    private static final String TAG = "relinker/Installer";

    @Override
    protected String[] sourceDirectories(Context context) {
        AppMethodBeat.i(74);
        String pluginLibPath = ReLinkerCache.getInstance().pluginLibPath;
        File libFile = new File(pluginLibPath);
        String apkName = libFile.getParentFile().getName();
        String apkFolder = libFile.getParentFile().getParentFile().getName();
        File pluginLibPathDir = context.getDir(ReLinkerCache.getInstance().pluginApkRoot, Context.MODE_PRIVATE);
        // The name comes from the library path's two parent folders, e.g. pluginLibPath
        // "/x/foo/bar/lib" gives apkName "bar" and apkFolder "foo", so the file is "foo.bar.apk"
        // inside the plugin APK root directory.
        File apkFile = new File(pluginLibPathDir.getAbsolutePath(), apkFolder + "." + apkName + ".apk");
        Log.i(TAG, "sourceDirectories = " + apkFile.getAbsolutePath());
        String[] result = new String[]{apkFile.getAbsolutePath()};
        AppMethodBeat.o(74);
        return result;
    }
}
