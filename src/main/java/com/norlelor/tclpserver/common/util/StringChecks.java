package com.norlelor.tclpserver.common.util;

public class StringChecks {
    /** True for null, empty or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
