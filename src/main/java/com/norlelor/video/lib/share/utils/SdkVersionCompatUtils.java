package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.os.Build;


/**
 * Differences between Android versions the app must allow for.
 */
public class SdkVersionCompatUtils {
    /** Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND (hidden): lets a broadcast reach manifest receivers of apps in the background. */
    private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    /**
     * The flag an implicit broadcast to other apps needs from Android 8 on (0 before), so their
     * manifest receivers still get it.
     */
    public static int getFlagReceiverIncludeBackground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? FLAG_RECEIVER_INCLUDE_BACKGROUND : 0;
    }

    /** Whether the app runs on Android 8 or later with a target SDK of 26 or more (the background limits apply). */
    public static boolean isRunWithTargetSdkVersionAboveO(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }
}
