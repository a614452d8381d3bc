package com.norlelor.base.pingbacksdk;

/**
 * Log levels of the pingback SDK; the native side receives the ordinal, so the order is fixed.
 */
public enum JPbLogPriority {
    PB_PRIORITY_VERBOSE,
    PB_PRIORITY_DEBUG,
    PB_PRIORITY_INFO,
    PB_PRIORITY_WARN,
    PB_PRIORITY_ERROR
}
