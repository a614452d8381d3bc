package com.norlelor.video.lib.share.ifimpl.logrecord.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads what a crash report needs from a crash's backtrace: the trace without blank lines, the
 * activity it happened in, the exception (or signal) name; and the free space left on the data
 * partition.
 */
public class CrashUtils {
    private static final Pattern ACTIVITY_FRAME = Pattern.compile("at\\s+([\\w.$]*?([\\w]+Activity))[.$]");
    private static final Pattern SIGNAL = Pattern.compile("SIG[A-Z]+");

    /**
     * The trace with its lines trimmed at the end and blank lines dropped; "" for none.
     */
    public static String getFormatBacktrace(String backTrace) {
        if (TextUtils.isEmpty(backTrace)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String line : backTrace.split("\\r?\\n")) {
            String trimmed = line.replaceAll("\\s+$", "");
            if (trimmed.trim().length() > 0) {
                builder.append(trimmed).append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * The simple name of the first Activity class in the trace's frames; "" when none.
     */
    public static String getCrashActivityName(String backTrace) {
        if (TextUtils.isEmpty(backTrace)) {
            return "";
        }
        Matcher matcher = ACTIVITY_FRAME.matcher(backTrace);
        return matcher.find() ? matcher.group(2) : "";
    }

    /**
     * For a JAVA crash the exception class of the trace's first line, for a NATIVE one the signal
     * (e.g. SIGSEGV); "" otherwise.
     */
    public static String getExceptionName(String backTrace, String crashType) {
        if (TextUtils.isEmpty(backTrace)) {
            return "";
        }
        if ("JAVA".equals(crashType)) {
            String first = backTrace.trim().split("\\r?\\n", 2)[0];
            int colon = first.indexOf(':');
            return (colon < 0 ? first : first.substring(0, colon)).trim();
        }
        if ("NATIVE".equals(crashType)) {
            Matcher matcher = SIGNAL.matcher(backTrace);
            return matcher.find() ? matcher.group() : "";
        }
        return "";
    }

    /**
     * Bytes free on the data partition; -1 when it can't be read.
     */
    public static long getLeftDataSize() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
