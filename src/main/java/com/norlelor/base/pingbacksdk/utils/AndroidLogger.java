/*
 * Implements IPingbackLogger by writing to android.util.Log at the level that matches each method.
 * Varargs messages are joined by concatString, which reuses a StringBuilder kept per thread. The
 * debug flag is static, so setDebug on any instance changes isDebug for every instance. The
 * logging methods do not read that flag themselves; callers such as PingbackLog apply the gate.
 */
package com.norlelor.base.pingbacksdk.utils;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 使用android.util.Log打印日志
 *
 */
final class AndroidLogger implements IPingbackLogger {
    /**
     * Gives each thread its own builder so that concurrent log calls never share a buffer;
     * initialValue creates it on the first get.
     */
    private static ThreadLocal<StringBuilder> mStringBuilderThreadLocal;
    private static boolean sIsDebug;

    static {
        AppMethodBeat.i(914);
        mStringBuilderThreadLocal = new ThreadLocal<StringBuilder>() {
            @Override
            protected StringBuilder initialValue() {
                AppMethodBeat.i(778);
                StringBuilder builder = new StringBuilder();
                AppMethodBeat.o(778);
                return builder;
            }
        };
        sIsDebug = false;
        AppMethodBeat.o(914);
    }

    private static void setDebugStatic(boolean isDebug) {
        sIsDebug = isDebug;
    }

    // 字符串拼接
    private static String concatString(Object... args) {
        // Zero args give an empty string. One arg uses String.valueOf, so a lone null becomes
        // "null". With two or more args, nulls are skipped, so ("a", null, 3) yields "a3". Each
        // early return repeats the closing AppMethodBeat call with the opening id.
        AppMethodBeat.i(818);
        if (args.length == 0) {
            AppMethodBeat.o(818);
            return "";
        }

        if (args.length == 1) {
            String result = String.valueOf(args[0]);
            AppMethodBeat.o(818);
            return result;
        }

        StringBuilder sb = mStringBuilderThreadLocal.get();
        // get returns initialValue's builder on first use, so the else branch is the normal path.
        // setLength(0) clears text left from this thread's previous call.
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.setLength(0);
        }

        for (Object s : args) {
            if (s != null) { // supports null message
                sb.append(s);
            }
        }
        String result = sb.toString();
        AppMethodBeat.o(818);
        return result;
    }

    /**
     * Writes the static flag, so the effect is shared by all instances.
     */
    @Override
    public void setDebug(boolean isDebug) {
        AppMethodBeat.i(827);
        setDebugStatic(isDebug);
        AppMethodBeat.o(827);
    }

    @Override
    public boolean isDebug() {
        return sIsDebug;
    }

    @Override
    public void v(String tag, Object... args) {
        AppMethodBeat.i(844);
        Log.v(tag, concatString(args));
        AppMethodBeat.o(844);
    }

    @Override
    public void d(String tag, Object... args) {
        AppMethodBeat.i(851);
        Log.d(tag, concatString(args));
        AppMethodBeat.o(851);
    }

    @Override
    public void i(String tag, Object... args) {
        AppMethodBeat.i(861);
        Log.i(tag, concatString(args));
        AppMethodBeat.o(861);
    }

    @Override
    public void w(String tag, Object... args) {
        AppMethodBeat.i(871);
        Log.w(tag, concatString(args));
        AppMethodBeat.o(871);
    }

    /**
     * Logs only the throwable, with no message text.
     */
    @Override
    public void w(String tag, Throwable t) {
        AppMethodBeat.i(880);
        Log.w(tag, t);
        AppMethodBeat.o(880);
    }

    /**
     * Uses the fixed message "Error: " in front of the throwable's stack trace.
     */
    @Override
    public void e(String tag, Throwable t) {
        AppMethodBeat.i(891);
        Log.e(tag, "Error: ", t);
        AppMethodBeat.o(891);
    }

    @Override
    public void e(String tag, Object... args) {
        AppMethodBeat.i(904);
        Log.e(tag, concatString(args));
        AppMethodBeat.o(904);
    }
}
