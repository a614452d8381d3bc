/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi;

/** Where the SDK's native protect library lies (not loaded by the stand-in). */
public class ProtectConfig {
    public static String protectLibPath = "";
}
