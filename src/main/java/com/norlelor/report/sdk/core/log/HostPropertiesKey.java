package com.norlelor.report.sdk.core.log;

/**
 * Device and build values the core asks its host for through ILogListener.getHostProperties.
 */
public enum HostPropertiesKey {
    UUID,
    VERSIONCODE,
    MAC,
    HARDINFO
}
