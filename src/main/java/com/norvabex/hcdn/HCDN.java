package com.norvabex.hcdn;

/**
 * Front of the HCDN (peer-assisted download) native library: the library version this build
 * works with.
 */
public final class HCDN {
    private static native String native_getCompatibleVersion();

    public static String getCompatibleVersion() {
        return native_getCompatibleVersion();
    }
}
