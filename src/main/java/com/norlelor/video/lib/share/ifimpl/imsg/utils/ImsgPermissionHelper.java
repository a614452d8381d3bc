/*
 * requestPermission opens the system dialog for storage writing only while that permission is not
 * granted. onRequestPermissionsResult, which the activity must forward, recognises the answer by
 * the request code the request used. The answer is only logged; nothing is retried or stored.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Asks at run time (Android 6.0 and later) for the storage permission that messages and their
 * files need, and logs the user's answer.
 */
public class ImsgPermissionHelper {
    private static final String TAG = "ImsgPermissionHelper";
    /**
     * Ties the answer to this request; onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_CODE = 0x1001;
    private static final ImsgPermissionHelper INSTANCE = new ImsgPermissionHelper();

    public static ImsgPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity) {
        // Below Android 6.0 permissions are granted at install time, so there is nothing to ask,
        // and checkSelfPermission and requestPermissions exist only from that level on.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "requestPermission WRITE_EXTERNAL_STORAGE");
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissions == null || grantResults == null) {
            return;
        }
        // Bounded by both arrays, so arrays of unequal length log only the matching pairs, and
        // empty arrays (a cancelled dialog) log nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            LogUtils.i(TAG, "onRequestPermissionsResult ", permissions[i], " granted=",
                    grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
