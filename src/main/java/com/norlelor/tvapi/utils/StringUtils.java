/*
 * Null-safe emptiness test; whitespace-only text such as " " is not empty.
 */
package com.norlelor.tvapi.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
