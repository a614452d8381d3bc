package com.norlelor.report.sdk.config;

/**
 * Settings for XLogCore.init. The host fills the public fields; unset fields keep these defaults.
 */
public class LogCoreConfig {
    /** Size of the log kept for upload, in bytes; 0 keeps LogConfig.maxUploadSize. */
    public int logSize = 0;
    public boolean isMemoryOnly = false;
    public boolean isApkTest = false;
    /** 0 turns compression off. */
    public int compressLevel = 0;
    /** Regex of device models that must not compress. */
    public String compressFilter = "";
    public boolean isDiskSave = false;
    public int maxDiskTotalSize = 0;
    public boolean forceWriteLogcatLocal = false;
    public int threadPriority = 0;
    public boolean isSubProcess = false;
    public boolean initCrashPlaceHolder = true;
}
