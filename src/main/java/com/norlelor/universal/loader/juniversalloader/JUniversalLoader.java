package com.norlelor.universal.loader.juniversalloader;

import android.content.Context;
import android.util.Log;

import com.norlelor.uniplayer.LibraryLoaderJNI;

import java.io.File;

/**
 * Loads the universal native libraries the SDKs' Java wrappers run on. A library that can't be
 * loaded is reported (false) and logged, never thrown, so the callers go on without it. With the
 * so-debug switch on, a copy in the so_debug folder is loaded first.
 */
public class JUniversalLoader {
    private static final String TAG = "JUniversalLoader";

    /**
     * api: UniversalApi, nd: UniversalND (network diagnosis), pingback: the pingback SDK,
     * log: the native log. Returns whether every asked library is loaded.
     */
    public static boolean LoadUniversalLibrary(Context context, boolean api, boolean nd, boolean pingback, boolean log) {
        boolean ok = true;
        if (log) {
            ok &= load(context, "universallog");
        }
        if (api) {
            ok &= load(context, "universalapi");
        }
        if (nd) {
            ok &= load(context, "universalnd");
        }
        if (pingback) {
            ok &= load(context, "pingbacksdk");
        }
        return ok;
    }

    /**
     * cpp: the C++ runtime, ssl: the TLS library the universal libraries use.
     */
    public static boolean LoadBasicLibrary(Context context, boolean cpp, boolean ssl) {
        boolean ok = true;
        if (cpp) {
            ok &= load(context, "c++_shared");
        }
        if (ssl) {
            ok &= load(context, "universalssl");
        }
        return ok;
    }

    private static boolean load(Context context, String name) {
        if (LibraryLoaderUtils.isEnableSoDebug(context)) {
            File debugCopy = new File(LibraryLoaderUtils.getSoDebugDir(context), "lib" + name + ".so");
            if (LibraryLoaderJNI.load(debugCopy.getAbsolutePath())) {
                return true;
            }
        }
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "library " + name + " not loaded: " + t);
            return false;
        }
    }
}
