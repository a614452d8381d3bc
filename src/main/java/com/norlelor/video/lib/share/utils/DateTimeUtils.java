package com.norlelor.video.lib.share.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /** The time (epoch ms) in the pattern, in the default time zone. */
    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /** As formatTime; null for a time of 0 or less (no time known). */
    public static String formatTimestamp(long timeMillis, String pattern) {
        return timeMillis <= 0 ? null : formatTime(timeMillis, pattern);
    }
}
