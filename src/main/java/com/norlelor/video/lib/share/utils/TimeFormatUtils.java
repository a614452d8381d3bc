package com.norlelor.video.lib.share.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time (milliseconds) as "yyyy-MM-dd HH:mm:ss" for logs and labels; 0 or less is "".
 */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    public static String formatTime(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }
}
