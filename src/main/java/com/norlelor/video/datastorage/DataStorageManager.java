package com.norlelor.video.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The app's persistent storage: named key-value stores (each in the SharedPreferences file of
 * that name, so both views of one name see the same values) and plain SharedPreferences by name.
 * init hands in the context; before it the application context of AppRuntimeEnv is used.
 */
public class DataStorageManager {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The store over the named file (the system keeps one SharedPreferences per file). */
    public static FallbackStorage getKvStorage(String name) {
        return new FallbackStorage(getSharedPreferences(name));
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static Context context() {
        Context context = sContext;
        if (context == null) {
            context = AppRuntimeEnv.get().getApplicationContext();
        }
        if (context == null) {
            throw new IllegalStateException("DataStorageManager used before init");
        }
        return context;
    }
}
