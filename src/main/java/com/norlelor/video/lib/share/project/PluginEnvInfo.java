package com.norlelor.video.lib.share.project;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The environment the app code runs in: the package that carries it, its version code and the
 * version of the player it plays with (the player engine's own version; "" while none is known).
 */
public class PluginEnvInfo {
    private static final String TAG = "PluginEnvInfo";
    private volatile String mPlayerVersion = "";

    public String getName() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        return context != null ? context.getPackageName() : "";
    }

    public String getVersionCode() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            LogUtils.w(TAG, "getVersionCode failed: ", e);
            return "";
        }
    }

    public String getPlayerVersion() {
        return mPlayerVersion;
    }

    public void setPlayerVersion(String playerVersion) {
        mPlayerVersion = playerVersion == null ? "" : playerVersion;
    }
}
