package com.norlelor.video.lib.share.push.multiscreen.api;

/**
 * Where the multiscreen module lives: its module name and the process suffix of the process that
 * runs it (".multiscreen" for its own process, else the main process's name).
 */
public class MultiScreenApiConfig {
    /** Process suffix of the multiscreen engine's own process. */
    public static final String SERVICE_ID = ".multiscreen";
    public static volatile String moduleSuffix = "";
}
