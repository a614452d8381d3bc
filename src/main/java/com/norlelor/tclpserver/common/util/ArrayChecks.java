/*
 * Tests whether a string array holds a value with both sides trimmed; a null array or value, and
 * null entries, never match.
 */
package com.norlelor.tclpserver.common.util;

public class ArrayChecks {
    /** Whether the array holds the value (compared trimmed). */
    public static boolean contains(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String s : array) {
            if (s != null && value.trim().equals(s.trim())) {
                return true;
            }
        }
        return false;
    }
}
