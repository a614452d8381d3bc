package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Types used in API item configurations.
 */
public class JAPIInitializeDataType {

    /** HTTP method of an API item; the native library receives the ordinal. */
    public enum APIRequestType {
        GET,
        POST
    }
}
