/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.wrapper;

import android.content.Context;

import security.fingerprint.lib.core.SdkContext;
import security.fingerprint.lib.core.manager.config.SdkConfig;

public class FingerPrintDelegate {
    private static final FingerPrintDelegate sInstance = new FingerPrintDelegate();

    public static FingerPrintDelegate getInstance() {
        return sInstance;
    }

    public void setFpConfig(Context context, FpConfigure configure) {
        SdkContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkConfig.params = configure.deviceInfo;
    }
}
