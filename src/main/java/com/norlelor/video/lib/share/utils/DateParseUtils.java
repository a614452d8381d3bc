package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the date-time strings the servers send ("yyyy-MM-dd HH:mm:ss", or only "yyyy-MM-dd") as
 * milliseconds.
 */
public class DateParseUtils {
    private static final String TAG = "DateParseUtils";

    /** The time in the device's time zone, or -1 when the string is no date. */
    public static long parseTime(String time) {
        try {
            return parse(time, TimeZone.getDefault());
        } catch (ParseException e) {
            LogUtils.w(TAG, "parseTime, bad time: ", time);
            return -1;
        }
    }

    /** The time read in the given zone (e.g. "GMT+08:00"); throws when the string is no date. */
    public static long parseToMillis(String time, String timeZoneId) throws ParseException {
        return parse(time, TimeZone.getTimeZone(timeZoneId));
    }

    private static long parse(String time, TimeZone zone) throws ParseException {
        if (time == null) {
            throw new ParseException("null time", 0);
        }
        String pattern = time.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        format.setLenient(false);
        return format.parse(time.trim()).getTime();
    }
}
