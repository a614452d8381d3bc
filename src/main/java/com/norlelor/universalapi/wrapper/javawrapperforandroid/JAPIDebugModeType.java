package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Which servers the universal API library uses: online, pre-online, test or the development
 * (debug) servers; the native library receives the ordinal.
 */
public enum JAPIDebugModeType {
    API_MODE_ONLINE,
    API_MODE_PRE_ONLINE,
    API_MODE_TEST,
    API_MODE_DEBUG
}
