/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.dfp;

import android.content.Context;

import security.fingerprint.lib.core.exception.DfpException;
import security.fingerprint.lib.core.manager.store.DataStore;

/** The device fingerprint (dfp) the sign service gave, kept with its expiry. */
public class DfpManager {
    private static final String KEY_DFP = "dfp";
    private static final String KEY_EXPIRE_AT = "dfp_expire_at";
    private final Context context;

    public DfpManager(Context context) {
        this.context = context;
    }

    /** The stored dfp while it has not expired, else null. */
    public String getDfp(boolean force) throws DfpException {
        String dfp = getLocalDfp(force);
        if (dfp == null) {
            return null;
        }
        long expireAt = parseLong(DataStore.instance.get(context, KEY_EXPIRE_AT));
        return expireAt > System.currentTimeMillis() ? dfp : null;
    }

    /** The stored dfp, expired or not. */
    public String getLocalDfp(boolean force) throws DfpException {
        if (context == null) {
            throw new DfpException("no context");
        }
        String dfp = DataStore.instance.get(context, KEY_DFP);
        return dfp == null || dfp.isEmpty() ? null : dfp;
    }

    /**
     * Keeps a new dfp. expireAt is epoch milliseconds; when absent, ttl (seconds) from now.
     */
    public void saveDfp(String dfp, String expireAt, String ttl) {
        long expire = parseLong(expireAt);
        if (expire <= 0) {
            expire = System.currentTimeMillis() + parseLong(ttl) * 1000L;
        }
        DataStore.instance.set(context, KEY_DFP, dfp);
        DataStore.instance.set(context, KEY_EXPIRE_AT, String.valueOf(expire));
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
