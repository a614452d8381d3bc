package com.norlelor.basecore.utils;

/**
 * String helpers of the plugin base.
 */
public class StringUtils {
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
