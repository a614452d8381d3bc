package com.norlelor.video.lib.share.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Page entry: starts the activity an intent names. A page that cannot be found is logged, not
 * thrown to the caller.
 */
public class PageIOUtils {
    private static final String TAG = "PageIOUtils";

    public static void activityIn(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtils.w(TAG, "activityIn: no context or intent");
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "activityIn: no activity for ", intent, ", ", e);
        }
    }
}
