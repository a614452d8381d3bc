package com.norlelor.video.lib.share.plugincenter.utils;

import android.content.Context;

import com.norlelor.basecore.utils.ProcessHelper;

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
}
