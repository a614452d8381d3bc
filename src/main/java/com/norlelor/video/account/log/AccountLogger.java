/*
 * Formats log arguments as key=value text in a per-thread reusable StringBuilder and writes it
 * through LogUtils under the "Account" tag. info, warn and error always log non-empty input. debug
 * logs only in test builds or when the dynamic debug-log flag is on. Every method brackets its
 * body with AppMethodBeat.i and AppMethodBeat.o calls using the same id, including before each
 * early return.
 */
package com.norlelor.video.account.log;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;

/**
 * Log helper for the account module; messages are written under the "Account" tag.
 **/
public class AccountLogger {

    /**
     * Per thread, the length each builder is truncated back to. createBuilder stores the new
     * builder's length, which is 0.
     */
    private static ThreadLocal<Integer> builderOffsets;
    private static ThreadLocal<StringBuilder> threadBuilder;

    static {
        AppMethodBeat.i(40712);
        builderOffsets = new ThreadLocal<>();
        // Each thread lazily gets its own builder with capacity 250. createBuilder runs on that
        // thread, so its offset is recorded at the same time.
        threadBuilder = new ThreadLocal<StringBuilder>() {
            @Override
            protected StringBuilder initialValue() {
                AppMethodBeat.i(43417);
                StringBuilder builder = initialBuilder();
                AppMethodBeat.o(43417);
                return builder;
            }

            protected StringBuilder initialBuilder() {
                AppMethodBeat.i(43404);
                StringBuilder builder = createBuilder(250);
                AppMethodBeat.o(43404);
                return builder;
            }
        };
        AppMethodBeat.o(40712);
    }

    private static StringBuilder createBuilder(int reserve) {
        AppMethodBeat.i(40599);
        StringBuilder builder = new StringBuilder(reserve);

        builderOffsets.set(builder.length());
        AppMethodBeat.o(40599);
        return builder;
    }

    /**
     * Debug log, only written for test builds or when enabled dynamically
     */
    public static void debug(String tag, Object... messages) {
        AppMethodBeat.i(40616);
        if (Project.getInstance().getBuild().isApkTest()
                || GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().isDebugLogEnabled()) {
            // The empty-input check comes after the enablement check, so disabled debug calls
            // return without inspecting messages.
            if (messages == null || messages.length < 1) {
                AppMethodBeat.o(40616);
                return;
            }

            LogUtils.d("Account", tag, formatMessage(messages));
        }
        AppMethodBeat.o(40616);
    }

    /**
     * Info log
     */
    public static void info(String tag, Object... messages) {
        AppMethodBeat.i(40635);
        if (messages == null || messages.length < 1) {
            AppMethodBeat.o(40635);
            return;
        }
        LogUtils.i("Account", tag, formatMessage(messages));
        AppMethodBeat.o(40635);
    }

    /**
     * Warning log
     */
    public static void warn(String tag, Object... messages) {
        AppMethodBeat.i(40648);
        if (messages == null || messages.length < 1) {
            AppMethodBeat.o(40648);
            return;
        }
        LogUtils.w("Account", tag, formatMessage(messages));
        AppMethodBeat.o(40648);
    }

    /**
     * Error log
     */
    public static void error(String tag, Object... messages) {
        AppMethodBeat.i(40658);
        if (messages == null || messages.length < 1) {
            AppMethodBeat.o(40658);
            return;
        }

        LogUtils.e("Account", tag, formatMessage(messages));
        AppMethodBeat.o(40658);
    }

    // A single argument becomes msg=value; otherwise arguments are read as key, value pairs.
    private static String formatMessage(Object... args) {
        AppMethodBeat.i(40663);
        StringBuilder builder = getThreadLocalBuilder();

        int argc = args.length;
        builder.append(" ");
        if (argc == 1) {
            builder.append("msg=");
            if (args[0] instanceof String) {
                args[0] = String.format("\"%s\"", args[0]);
            }
            String result = builder.append(args[0]).toString();
            AppMethodBeat.o(40663);
            return result;
        }

        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i % 2 == 0) {
                builder.append(arg);
                builder.append("=");
            } else {
                if (arg instanceof String) {
                    arg = String.format("\"%s\"", arg);
                }
                builder.append(arg);
                builder.append(" ");
            }
        }
        // If the builder's capacity grew past 10240, the thread gets a fresh builder with capacity
        // 10240 for later calls. This result is still read from the old one, and the
        // single-argument path returns before this check.
        if (builder.capacity() > 10240) {
            StringBuilder replacement = createBuilder(10240);
            threadBuilder.set(replacement);
        }
        String result = builder.toString();
        AppMethodBeat.o(40663);
        return result;
    }

    private static StringBuilder getThreadLocalBuilder() {
        AppMethodBeat.i(40668);
        StringBuilder builder = threadBuilder.get();
        try {
            // Truncates to the recorded offset, 0, so each call starts empty. If the offset
            // exceeds the length, the error is logged and the builder is returned unchanged.
            builder.delete(builderOffsets.get(), builder.length());
        } catch (StringIndexOutOfBoundsException e) {
            Log.e("Account", "getThreadLocalBuilder error", e);
        }
        AppMethodBeat.o(40668);
        return builder;

    }

    public static String formatTag(String classTag, Object o) {
        AppMethodBeat.i(40680);
        StringBuilder builder = getThreadLocalBuilder();
        // Shares the thread builder with formatMessage. Example: ("Login", obj) gives "Login@"
        // followed by obj's hashCode in decimal. o must be non-null.
        String result = builder.append(classTag).append("@").append(o.hashCode()).toString();
        AppMethodBeat.o(40680);
        return result;
    }

    public static String buildTag(String classTag, Object o) {
        return formatTag(classTag, o);
    }
}
