/*
 * Static helpers that read device facts from Build, the app version from the package manager and
 * the user agent from the http.agent system property.
 */
package com.norlelor.video.apm.reporter;

import android.content.Context;
import android.os.Build;

/**
 * Device and app facts that go into APM reports.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null context, a missing versionName or any lookup failure all give an empty
            // string.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }
}
