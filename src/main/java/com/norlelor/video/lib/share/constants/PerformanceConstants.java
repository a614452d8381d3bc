package com.norlelor.video.lib.share.constants;

/**
 * The CPUs and device models known to run the app with its full effects, as comma-separated
 * regular expressions each matched against the whole name. None are listed in this build, so
 * every device is judged by its memory and the cloud configuration alone.
 */
public class PerformanceConstants {
    public static final String CPU_PATTERNS = "";
    public static final String MODEL_PATTERNS = "";
}
