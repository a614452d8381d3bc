package com.norlelor.video.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's persistent storage: named key-value stores (each in the SharedPreferences file of
 * that name, so both views of one name see the same values) and plain SharedPreferences by name.
 * init hands in the context; before it the application context of AppRuntimeEnv is used.
 */
public class DataStorageManager {
    private static final Map<String, FallbackStorage> sStorages = new HashMap<>();
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static FallbackStorage getKvStorage(String name) {
        synchronized (sStorages) {
            FallbackStorage storage = sStorages.get(name);
            if (storage == null) {
                storage = new FallbackStorage(getSharedPreferences(name));
                sStorages.put(name, storage);
            }
            return storage;
        }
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
