package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

import android.text.TextUtils;

/**
 * Holds the version the last upgrade check found; the home screen's upgrade dialog reads it.
 * hasUpdate is true once a check stored a version with a version name.
 */
public class HomeUpgradeModuleUtil {
    private static volatile AppVersion sAppVersion = new AppVersion();
    private static volatile boolean sShowingDialog;

    public static void setAppVersion(AppVersion appVersion) {
        sAppVersion = appVersion != null ? appVersion : new AppVersion();
    }

    public static AppVersion getAppVersion() {
        return sAppVersion;
    }

    public static boolean hasUpdate() {
        return !TextUtils.isEmpty(sAppVersion.getVersion());
    }

    public static boolean isShowingDialog() {
        return sShowingDialog;
    }

    public static void setShowingDialog(boolean showing) {
        sShowingDialog = showing;
    }
}
