package com.norlelor.video.app.epg.home.data.constants;

/**
 * Process-wide state of the home page: whether the start preview has finished, whether the last
 * exit was a hot exit (home finished, process kept), and whether a plugin APK was installed (which
 * makes the next exit a complete one).
 */
public class HomeConstants {
    public static volatile boolean mIsStartPreViewFinished = false;
    public static volatile boolean exitUnComplete = false;
    public static volatile boolean sPluginApkInstallSuccess = false;
}
