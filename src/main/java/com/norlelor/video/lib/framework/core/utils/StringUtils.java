package com.norlelor.video.lib.framework.core.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * String helpers of the framework: emptiness checks, lenient number parsing with fallbacks,
 * md5 hex digests and time formatting.
 */
public class StringUtils {
    private static final String TAG = "StringUtils";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isTrimEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasEmpty(CharSequence... strs) {
        if (strs == null) {
            return true;
        }
        for (CharSequence s : strs) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    public static boolean equalsToAny(String str, String... candidates) {
        if (candidates == null) {
            return false;
        }
        for (String c : candidates) {
            if (equals(str, c)) {
                return true;
            }
        }
        return false;
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    public static String append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /** True when every character of the text is an ASCII letter (typed initials), false for empty text. */
    public static boolean isAllChar(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    public static int parseInt(String str) {
        return parse(str, 0);
    }

    public static long parseLong(String str) {
        return parse(str, 0L);
    }

    public static int parse(String str, int defaultValue) {
        if (isTrimEmpty(str)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "parse int failed: ", str);
            return defaultValue;
        }
    }

    public static long parse(String str, long defaultValue) {
        if (isTrimEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "parse long failed: ", str);
            return defaultValue;
        }
    }

    public static float parse(String str, float defaultValue) {
        if (isTrimEmpty(str)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "parse float failed: ", str);
            return defaultValue;
        }
    }

    public static double parse(String str, double defaultValue) {
        if (isTrimEmpty(str)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            LogUtils.w(TAG, "parse double failed: ", str);
            return defaultValue;
        }
    }

    /** Splits a comma separated list into its trimmed, non-empty entries. */
    public static List<String> parseStringtoList(String str) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        for (String s : str.split(",")) {
            if (!isTrimEmpty(s)) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** Lower-case hex md5 of the UTF-8 text; "" for null. */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, "md5 failed: ", e);
            return "";
        }
    }

    /** Formats milliseconds as mm:ss, or HH:mm:ss when the time has hours. */
    public static String stringForTime(long timeMs) {
        return stringForTime(timeMs, false);
    }

    /** Formats milliseconds as HH:mm:ss when showHour is set or the time has hours, else mm:ss. */
    public static String stringForTime(long timeMs, boolean showHour) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (showHour || hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
