package com.norlelor.video.lib.share.plugincenter;

import android.content.pm.PackageInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The host app's package information (the installed apk that loads the app).
 */
public class PluginHostInfo {
    private static final String TAG = "PluginHostInfo";

    /** The host's version name, "" if it can't be read. */
    public String getHostVersion() {
        try {
            android.content.Context context = AppRuntimeEnv.get().getApplicationContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            LogUtils.w(TAG, "getHostVersion: ", e);
            return "";
        }
    }
}
