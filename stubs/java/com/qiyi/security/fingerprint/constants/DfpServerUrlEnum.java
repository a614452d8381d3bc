/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.constants;

/** The sign service path for each kind of client, below the server the SDK talks to. */
public enum DfpServerUrlEnum {
    TV("security/dfp/sign"),
    MOBILE("security/dfp/sign");

    private final String path;

    DfpServerUrlEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
