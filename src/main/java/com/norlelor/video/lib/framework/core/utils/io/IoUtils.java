package com.norlelor.video.lib.framework.core.utils.io;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/**
 * The app's storage places: external storage, the app's own storage directory and its debug
 * folder.
 */
public class IoUtils {
    /**
     * The external storage root, or null when none is mounted.
     */
    public static String getSdCardPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getSdcardPath() {
        return getSdCardPath();
    }

    /** The app's storage directory (its external files directory, else its files directory), or null. */
    public static String getStorageDir() {
        File dir = getStorageDir("");
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** A directory under the app's storage directory ("" for the storage directory itself), created when missing. */
    public static File getStorageDir(String name) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return null;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = name == null || name.length() == 0 ? root : new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The folder debug records are written to (the storage directory's "debug"), or null. */
    public static String getDebugFolder() {
        File dir = getStorageDir("debug");
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** The root directory of the SDKs' files (the app's files directory), or null. */
    public static String getSdkRootPath() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context == null ? null : context.getFilesDir().getAbsolutePath();
    }

    /** Whether the app still needs the external storage write permission. */
    public static boolean shouldRequestPermission() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context != null && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }
}
