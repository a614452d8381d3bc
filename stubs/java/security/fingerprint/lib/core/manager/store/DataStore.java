/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.manager.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's key-value store (one SharedPreferences file). */
public class DataStore {
    public static final DataStore instance = new DataStore();
    private static final String SP_NAME = "fingerprint_sdk_store";

    public void set(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        sp(context).edit().putString(key, value).apply();
    }

    public String get(Context context, String key) {
        if (context == null) {
            return null;
        }
        return sp(context).getString(key, null);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
