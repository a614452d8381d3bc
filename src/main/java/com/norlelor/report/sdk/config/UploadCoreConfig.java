package com.norlelor.report.sdk.config;

/**
 * Settings for XUploadCore.init.
 */
public class UploadCoreConfig {
    /** Bytes of ANR trace kept for an upload. */
    public int traceSize = 102400;
    public boolean isUploadOnlyBuffer = false;
    /** Tracker uploads allowed in one run. */
    public int sendToTrackerMaxTimes = 10;
    public int intervalTime = 60;
    public String macSampling = "0,1,2,3,4,5,6,7,8,9";
}
