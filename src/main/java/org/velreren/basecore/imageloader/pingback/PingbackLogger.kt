/*
 * Formats messages as "[key]:" followed by the parts and prints them at debug level under one
 * fixed tag. It prints only after setDebugMode(true), because the default threshold is above
 * debug.
 */
package org.velreren.basecore.imageloader.pingback

import android.util.Log

import com.norlelor.apm.trace.core.AppMethodBeat

internal object PingbackLogger {

    private var debugEnabled = false;

    /**
     * The levels follow android.util.Log: 5 is WARN and 2 is VERBOSE. Since log always uses DEBUG
     * (3), output appears only when the level is 2.
     */
    private var logLevel = 5;

    private fun isLoggable(level: Int): Boolean {
        return level >= logLevel;
    }

    fun setDebugMode(enabled: Boolean) {
        debugEnabled = enabled;
        logLevel = if (debugEnabled) 2 else 5;
    }

    /**
     * Parts are joined with no separator. A Throwable adds a newline and its stack trace, and null
     * adds "null". For example, ("T", "a", null) gives "[T]:anull".
     */
    private fun buildMessage(key: String, vararg messages: Any?): String {
        AppMethodBeat.i(847);
        val builder = StringBuilder(10);
        builder.append("[").append(key).append("]:");
        if (messages.isNotEmpty()) {
            for (m in messages) {
                when (m) {
                    is Throwable -> {
                        builder.append("\n")
                                .append(Log.getStackTraceString(m))
                    }
                    is String -> {
                        builder.append(m)
                    }
                    null -> {
                        builder.append("null")
                    }
                    else -> {
                        builder.append(m.toString());
                    }
                }
            }
        }
        val ret = builder.toString();
        AppMethodBeat.o(847);
        return ret;
    }

    fun log(tag: String, vararg message: Any?) {
        AppMethodBeat.i(862);
        if (isLoggable(Log.DEBUG)) {
            Log.println(Log.DEBUG, "ImageLoaderPingback", buildMessage(tag, *message));
        }
        AppMethodBeat.o(862);
    }

}
