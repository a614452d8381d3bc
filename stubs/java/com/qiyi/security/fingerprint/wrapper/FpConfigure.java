/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.wrapper;

import com.qiyi.security.fingerprint.wrapper.info.IFingerPrintInfo;

public class FpConfigure {
    public final IFingerPrintInfo deviceInfo;

    private FpConfigure(Builder builder) {
        this.deviceInfo = builder.deviceInfo;
    }

    public static class Builder {
        private IFingerPrintInfo deviceInfo;

        public Builder fpDeviceInfo(IFingerPrintInfo info) {
            this.deviceInfo = info;
            return this;
        }

        public FpConfigure build() {
            return new FpConfigure(this);
        }
    }
}
