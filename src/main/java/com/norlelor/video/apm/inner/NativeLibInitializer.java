package com.norlelor.video.apm.inner;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.norlelor.video.apm.util.ApmLog;

/**
 * Loads the APM module's native libraries (ReLinker first, then the system loader). A library
 * that can't be loaded is logged; the caller's native calls then fail and it falls back.
 */
public class NativeLibInitializer {
    private static final String TAG = "Apm/NativeLibInitializer";
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Loads lib{name}.so; context may be null (then the one from init is used). */
    public static boolean loadLibrary(Context context, String name) {
        Context ctx = context != null ? context : sContext;
        try {
            if (ctx != null) {
                ReLinker.loadLibrary(ctx, name);
            } else {
                System.loadLibrary(name);
            }
            return true;
        } catch (Throwable t) {
            ApmLog.warn(TAG, "load native library " + name + " failed: " + t);
            return false;
        }
    }
}
