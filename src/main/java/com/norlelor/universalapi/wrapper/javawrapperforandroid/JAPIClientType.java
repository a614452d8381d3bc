package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * The client name written into URLs; the native library receives the ordinal.
 */
public enum JAPIClientType {
    JAPI_COMMON_CLIENT_TYPE_PHONE,
    JAPI_COMMON_CLIENT_TYPE_PAD,
    JAPI_COMMON_CLIENT_TYPE_TV,
    JAPI_COMMON_CLIENT_TYPE_REF
}
