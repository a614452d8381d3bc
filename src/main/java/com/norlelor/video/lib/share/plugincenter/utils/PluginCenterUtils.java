package com.norlelor.video.lib.share.plugincenter.utils;

import android.content.Context;

import com.norlelor.basecore.utils.ProcessHelper;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.PluginLiteInfo;
import com.norlelor.video.plugincenter.util.PluginConfig;

import java.io.File;

/**
 * Plugin centre helpers for the app: which of the app's named processes (package + ":" + name,
 * as the manifest declares a service's process) the code runs in.
 */
public class PluginCenterUtils {

    public static boolean isInProcess(Context context, String processSuffix) {
        String processName = ProcessHelper.getCurrentProcessName(context);
        return processName != null && processSuffix != null && processName.endsWith(":" + processSuffix);
    }

    /** Whether this is the process of the service declared with process ":" + processSuffix. */
    public static boolean isServiceProcess(Context context, String processSuffix) {
        return isInProcess(context, processSuffix);
    }

    /**
     * The installed plugin of that package (its newest version under the plugin directory, with the
     * APK PACKAGE.apk in it), or null when none is installed.
     */
    public static PluginLiteInfo getPluginLiteInfo(Context context, String packageName) {
        File[] versions = new File(context.getDir("pluginapp", Context.MODE_PRIVATE), packageName).listFiles();
        if (versions == null) {
            return null;
        }
        File newest = null;
        for (File version : versions) {
            if (new File(version, packageName + ".apk").isFile() && (newest == null || PluginConfigurationInstance.compareVersion(version.getName(), newest.getName()) > 0)) {
                newest = version;
            }
        }
        if (newest == null) {
            return null;
        }
        PluginLiteInfo info = new PluginLiteInfo();
        info.packageName = packageName;
        info.pluginVersion = newest.getName();
        info.srcApkPath = new File(PluginConfig.getSinglePluginUnPackPath(context, packageName, newest.getName()), packageName + ".apk").getAbsolutePath();
        return info;
    }

    /**
     * The home screen came to the front: logs the plugin install the server last asked for, which
     * the plugin centre takes at its next start.
     */
    public static void onHomeResume() {
        int installType = new com.norlelor.video.lib.share.plugincenter.PluginInstallTrigger().getRequestedInstallType();
        com.norlelor.video.lib.framework.core.utils.LogUtils.d("PluginCenterUtils", "onHomeResume, requested install type = ", installType);
    }
}
