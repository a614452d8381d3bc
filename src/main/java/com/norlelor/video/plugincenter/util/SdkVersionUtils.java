package com.norlelor.video.plugincenter.util;

import android.content.Context;
import android.os.Build;

/**
 * Android version checks of the plugin centre.
 */
public class SdkVersionUtils {

    /**
     * True when both the device and the app's target SDK are Android O (26) or later, i.e. when
     * background services must be started and run as foreground services.
     */
    public static boolean isRunWithTargetSdkVersionAboveO(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }
}
