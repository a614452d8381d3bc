package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Log level of the universal API library; the native library receives the ordinal.
 */
public enum JAPILogPriority {
    JAPI_LOG_UNKNOWN,
    JAPI_LOG_DEFAULT,
    JAPI_LOG_VERBOSE,
    JAPI_LOG_DEBUG,
    JAPI_LOG_INFO,
    JAPI_LOG_WARN,
    JAPI_LOG_ERROR,
    JAPI_LOG_FATAL,
    JAPI_LOG_SILENT
}
