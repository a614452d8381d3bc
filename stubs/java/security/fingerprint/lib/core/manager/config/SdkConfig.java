/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.manager.config;

import com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo;

/** The app's device info, set by FingerPrintDelegate.setFpConfig. */
public class SdkConfig {
    public static IFingerPrintInfo params;
}
