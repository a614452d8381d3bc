/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.pingback;

import com.qiyi.security.fingerprint.wrapper.log.FpDebugLog;

/** The SDK's own error pingbacks; the stand-in logs them. */
public class FingerPrintPingBackManagerWrapper {
    public static void sendWithServerLogicError(String errorCode) {
        FpDebugLog.log("FingerPrintPingBack", "server logic error: " + errorCode);
    }

    public static void sendWithHttpError(int code, String message) {
        FpDebugLog.log("FingerPrintPingBack", "http error: " + code + ", " + message);
    }
}
