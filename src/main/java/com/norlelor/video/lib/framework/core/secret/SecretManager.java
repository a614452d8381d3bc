package com.norlelor.video.lib.framework.core.secret;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The hidden debug settings of the app (server choice FETCH_DATA_SERVER, debug switches), kept
 * in the "secret_debug" preferences that the debug page and the message debug flag use.
 */
public class SecretManager {
    private static final String SP_NAME = "secret_debug";
    private static final SecretManager sInstance = new SecretManager();

    public static SecretManager getInstance() {
        return sInstance;
    }

    /** The setting's text, or null when it is not set. */
    public String getPropString(String key) {
        SharedPreferences sp = preferences();
        return sp == null ? null : sp.getString(key, null);
    }

    /** Whether the switch is on ("true", "on" or "1"). */
    public boolean getPropOnOff(String key) {
        String value = getPropString(key);
        return value != null && ("true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value) || "1".equals(value));
    }

    private static SharedPreferences preferences() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
