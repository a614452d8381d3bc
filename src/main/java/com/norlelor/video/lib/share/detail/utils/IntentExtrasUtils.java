package com.norlelor.video.lib.share.detail.utils;

import android.content.Intent;
import android.os.Bundle;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Makes a player page's intent extras readable again (after the page was recreated, or when an
 * intent comes back from another process): they are read with the app's class loader, so the
 * play parameters they carry unparcel, and they must not be empty.
 */
public class IntentExtrasUtils {
    private static final String TAG = "IntentExtrasUtils";

    /** Whether the intent has extras to work with. */
    public static boolean restoreIntentExtras(Intent intent) {
        if (intent == null) {
            return false;
        }
        intent.setExtrasClassLoader(IntentExtrasUtils.class.getClassLoader());
        try {
            Bundle extras = intent.getExtras();
            return extras != null && !extras.isEmpty();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "intent extras unreadable: ", e);
            return false;
        }
    }
}
