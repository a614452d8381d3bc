/*
 * Gives each thread its own SimpleDateFormat instances, because those objects keep mutable state
 * between calls and cannot be shared across threads. getTime tries the parse patterns in order and
 * returns the first one that succeeds.
 */
package com.norlelor.tvapi.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date parsing and formatting with one SimpleDateFormat per thread and pattern. */
public class DateLocalThread {
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd"};

    private static final ThreadLocal<SimpleDateFormat[]> PARSERS = ThreadLocal.withInitial(() -> {
        SimpleDateFormat[] formats = new SimpleDateFormat[PARSE_PATTERNS.length];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = new SimpleDateFormat(PARSE_PATTERNS[i], Locale.US);
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them over into the next year.
            formats[i].setLenient(false);
        }
        return formats;
    });
    /**
     * These formatters are only used for output and stay lenient; like the parsers, they use the
     * device's default time zone.
     */
    private static final ThreadLocal<SimpleDateFormat> Y1 = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    private static final ThreadLocal<SimpleDateFormat> M2 = ThreadLocal.withInitial(() -> new SimpleDateFormat("MM-dd", Locale.US));

    /** Milliseconds of a date text ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or "yyyyMMdd"). */
    public static long getTime(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        // Order matters: DateFormat.parse reads only a leading match. If "yyyy-MM-dd" were tried
        // first, it would accept text that has a time and silently drop the time.
        for (SimpleDateFormat format : PARSERS.get()) {
            try {
                // The text is trimmed before each attempt, so an empty or blank text fails every
                // pattern and ends in the final ParseException.
                return format.parse(date.trim()).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        throw new ParseException("unparseable date: " + date, 0);
    }

    /** "yyyy-MM-dd". */
    public static String formatY1(Date date) {
        return Y1.get().format(date);
    }

    /** "MM-dd". */
    public static String formatM2(Date date) {
        return M2.get().format(date);
    }
}
