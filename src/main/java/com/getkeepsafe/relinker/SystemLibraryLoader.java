/*
 * Loader used outside plugin mode: it loads by name or by path through java.lang.System, maps
 * names to the platform's file names, reports the device's ABIs, and keeps extracted copies in the
 * app's private "lib" folder.
 */
package com.getkeepsafe.relinker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Loads through the system loader; the extracted copies live in the app's private "lib" folder.
 */
class SystemLibraryLoader implements ReLinker.LibraryLoader {

    @Override
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    @Override
    public void loadPath(String libraryPath) {
        System.load(libraryPath);
    }

    @Override
    public String mapLibraryName(String libraryName) {
        // A name already in "lib….so" form passes through unchanged; "foo" is mapped, giving
        // "libfoo.so" on Android.
        if (libraryName.startsWith("lib") && libraryName.endsWith(".so")) {
            return libraryName;
        }
        return System.mapLibraryName(libraryName);
    }

    @Override
    public String unmapLibraryName(String mappedLibraryName) {
        // Strips the three-character "lib" prefix and ".so" suffix, so "libfoo.so" gives "foo".
        return mappedLibraryName.substring(3, mappedLibraryName.length() - 3);
    }

    @Override
    public String[] supportedAbis() {
        // Prefers the ordered SUPPORTED_ABIS list and falls back to the single CPU_ABI when that
        // list is empty or null.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS;
        }
        return new String[]{Build.CPU_ABI};
    }

    @Override
    public File getWorkaroundLibDir(Context context) {
        return context.getDir("lib", Context.MODE_PRIVATE);
    }
}
