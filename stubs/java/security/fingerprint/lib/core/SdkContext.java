/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core;

import android.content.Context;

public class SdkContext {
    public static Context context;
}
