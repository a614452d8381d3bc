package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Network result code of an API call (set by the native library).
 */
public enum JAPINetCode {
    JAPI_NET_CODE_OK
}
