/*
 * Null-tolerant string checks: null counts as empty, and two nulls are equal.
 */
package com.norlelor.sdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
