/*
 * Reads ActivityManager.MemoryInfo and turns its available, total and threshold byte counts into
 * whole megabytes by integer division, which truncates. Example: 1,610,612,736 available bytes
 * gives 1536. Returns null when there is no application context or no activity service.
 */
package com.norlelor.video.performance.galaapm;

import android.app.ActivityManager;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The device's memory now, as "available|total|low-memory threshold" in MB, or null without a
 * context.
 */
public class MemoryInfoHelper {

    public static String getMemInfo() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long mb = 1024L * 1024L;
        return (info.availMem / mb) + "|" + (info.totalMem / mb) + "|" + (info.threshold / mb);
    }
}
