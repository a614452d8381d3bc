/*
 * Holds one thread's stack snapshot and renders it as a text block with a command line and a
 * thread header. toString returns the same text.
 */
package com.norlelor.video.apm.inner;

import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class ThreadStackInfo {
    public long tid;
    public String cmdLine;
    public int priority;
    public String threadState;
    public String stackTrace;
    public String lastStack;

    public String formatDump() {
        AppMethodBeat.i(3891);
        Looper.getMainLooper().getThread();
        // The thread is always labelled "main", whatever tid holds. For example, priority 5, tid 1
        // and state "Native" give "\"main\" prio=5 tid=1 Native".
        String result = "\nCmd line: " + cmdLine + "\n\n" +
                "\"main\" prio=" + priority +
                " tid=" + tid + " " + threadState + "\n" +
                stackTrace + "\n";
        AppMethodBeat.o(3891);
        return result;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(3901);
        String s = formatDump();
        AppMethodBeat.o(3901);
        return s;
    }
}
