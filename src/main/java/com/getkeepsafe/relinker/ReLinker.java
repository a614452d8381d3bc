package com.getkeepsafe.relinker;

import android.content.Context;

import java.io.File;

/**
 * Loads native libraries, extracting them from the APK (or, in plugin mode, from the plugin's
 * library folder) when the system loader can't find them. {@link #init} must run before the first
 * load so that plugin mode picks the plugin loader and installer.
 */
public class ReLinker {

    public interface LoadListener {
        void success();

        void failure(Throwable t);
    }

    public interface Logger {
        void log(String message);
    }

    public interface LibraryLoader {
        void loadLibrary(String libraryName);

        void loadPath(String libraryPath);

        String mapLibraryName(String libraryName);

        String unmapLibraryName(String mappedLibraryName);

        String[] supportedAbis();

        File getWorkaroundLibDir(Context context);
    }

    public interface LibraryInstaller {
        void installLibrary(Context context, String[] abis, String mappedLibraryName, File destination, ReLinkerInstance instance);
    }

    /**
     * @param isPlugin   whether the app runs as a plugin of the host
     * @param libFile    the plugin's native library folder (plugin mode only)
     * @param libName    the private folder (Context.getDir) that holds the plugin APKs
     */
    public static void init(boolean isPlugin, String libFile, String libName) {
        ReLinkerCache cache = ReLinkerCache.getInstance();
        cache.isPlugin = isPlugin;
        cache.pluginLibPath = libFile == null ? "" : libFile;
        cache.pluginApkRoot = libName == null ? "" : libName;
        cache.hasInit = true;
    }

    public static void loadLibrary(Context context, String library) {
        loadLibrary(context, library, null, null);
    }

    public static void loadLibrary(Context context, String library, String version) {
        loadLibrary(context, library, version, null);
    }

    public static void loadLibrary(Context context, String library, LoadListener listener) {
        loadLibrary(context, library, null, listener);
    }

    public static void loadLibrary(Context context, String library, String version, LoadListener listener) {
        new ReLinkerInstance().loadLibrary(context, library, version, listener);
    }

    public static ReLinkerInstance force() {
        return new ReLinkerInstance().force();
    }

    public static ReLinkerInstance log(Logger logger) {
        return new ReLinkerInstance().log(logger);
    }

    public static ReLinkerInstance recursively() {
        return new ReLinkerInstance().recursively();
    }

    private ReLinker() {
    }
}
