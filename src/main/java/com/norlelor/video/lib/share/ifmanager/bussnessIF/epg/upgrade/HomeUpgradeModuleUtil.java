package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

import android.text.TextUtils;

/**
 * Holds the version the last upgrade check found; the home screen's upgrade dialog reads it.
 * hasUpdate is true once a check stored a version with a version name.
 */
public class HomeUpgradeModuleUtil {
    private static volatile AppVersion sAppVersion = new AppVersion();
    private static volatile boolean sShowingDialog;
    private static volatile boolean sAppDownLoaded;

    public static void setAppVersion(AppVersion appVersion) {
        sAppVersion = appVersion != null ? appVersion : new AppVersion();
    }

    public static AppVersion getAppVersion() {
        return sAppVersion;
    }

    public static boolean hasUpdate() {
        return !TextUtils.isEmpty(sAppVersion.getVersion());
    }

    /** True once the upgrade apk of the stored version has been downloaded. */
    public static boolean isAppDownLoaded() {
        return sAppDownLoaded;
    }

    public static void setAppDownLoaded(boolean downLoaded) {
        sAppDownLoaded = downLoaded;
    }

    public static boolean isShowingDialog() {
        return sShowingDialog;
    }

    public static void setShowingDialog(boolean showing) {
        sShowingDialog = showing;
    }

    /** Whether the upgrade dialog showing is the forced one (the found version must be installed). */
    public static boolean isShowingForceDialog() {
        return sShowingDialog && sAppVersion.getUpgradeType() == AppVersion.UpgradeType.FORCE;
    }
}
