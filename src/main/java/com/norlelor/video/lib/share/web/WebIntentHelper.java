package com.norlelor.video.lib.share.web;

import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Told when a web page's activity finishes (SCCN fusion builds) and when it is destroyed, with the
 * intent it was opened by.
 */
public class WebIntentHelper {
    private static final String TAG = "EPG/web/WebIntentHelper";

    public static void onActivityFinish(Intent intent) {
        LogUtils.i(TAG, "onActivityFinish ", intent);
    }

    public static void onActivityDestroy(Intent intent) {
        LogUtils.i(TAG, "onActivityDestroy ", intent);
    }
}
