package com.norlelor.universal.loader.juniversalloader;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The "so debug" switch of the native library loader (a player debug option): while it is on,
 * libraries are loaded from the app's so_debug folder when a copy is there, instead of the
 * installed ones.
 */
public class LibraryLoaderUtils {
    private static final String PREFS = "universal_loader";
    private static final String KEY_SO_DEBUG = "enable_so_debug";

    public static boolean isEnableSoDebug(Context context) {
        return context != null && prefs(context).getBoolean(KEY_SO_DEBUG, false);
    }

    public static void setEnableSoDebug(Context context, boolean enable) {
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_SO_DEBUG, enable).apply();
        }
    }

    /**
     * The folder debug copies of the libraries are put in.
     */
    public static File getSoDebugDir(Context context) {
        return new File(context.getFilesDir(), "so_debug");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
