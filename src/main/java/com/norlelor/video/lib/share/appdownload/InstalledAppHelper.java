/*
 * Answers whether an app is installed through the package manager, and launches an app through its
 * launch intent, announcing each launch with a broadcast.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.PackageBroadcastSender;

/**
 * Whether an app is installed on the device, and launching it.
 */
public class InstalledAppHelper {
    private static final String TAG = "InstalledAppHelper";

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package not on the device, which
            // is how this check reports false for a non-empty name.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        // Null when the package is absent or has no launcher activity; then nothing starts and no
        // launch broadcast goes out.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.w(TAG, "no launch intent for ", packageName);
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        PackageBroadcastSender.sendPackageLaunchBroadcast(context, packageName);
        return true;
    }
}
