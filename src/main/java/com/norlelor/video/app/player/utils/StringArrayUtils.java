package com.norlelor.video.app.player.utils;

import android.text.TextUtils;

/**
 * String checks of the player over one or more strings.
 */
public class StringArrayUtils {
    private StringArrayUtils() {
    }

    /**
     * True when no string is given, or when any given string is null or empty.
     */
    public static boolean isEmpty(String... strings) {
        if (strings == null || strings.length == 0) {
            return true;
        }
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyEmpty(String... strings) {
        return isEmpty(strings);
    }

    /**
     * True when no string is given, or when any given string is null or only white space.
     */
    public static boolean isBlankArray(String... strings) {
        if (strings == null || strings.length == 0) {
            return true;
        }
        for (String s : strings) {
            if (s == null || s.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    /** Both null, or equal. */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqualString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Length of the string, 0 for null. */
    public static int length(String s) {
        return s == null ? 0 : s.length();
    }

    /**
     * A time in milliseconds given as a string; 0 when it is empty or not a number.
     */
    public static long parseTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
