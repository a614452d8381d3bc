package com.norlelor.video.app.player.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * The device's internal storage (the data partition) for the player's pingbacks, in megabytes.
 */
public class StorageUtils {
    private static final long MB = 1024L * 1024L;

    /** Total size of the data partition in MB, as text; "" when it cannot be read. */
    public static String getRomSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getTotalBytes() / MB);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Free space of the data partition in MB, as text; "" when it cannot be read. */
    public static String getRomRemainSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getAvailableBytes() / MB);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
