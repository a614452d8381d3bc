package com.norlelor.video.lib.share.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the server's date-time texts ("yyyy-MM-dd HH:mm:ss") in a given time zone.
 */
public class TimeParseUtils {
    /** Milliseconds of the text in the zone (e.g. "GMT+08:00"), or 0 when it can't be read. */
    public static long parseMillis(String time, String timeZone) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
