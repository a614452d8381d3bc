package com.norlelor.apm.trace.core;

/**
 * Method-trace probe that the build's instrumentation puts at each method's entry (i) and exit (o).
 * The APM trace buffer is only read by the trace plug-in, which this build does not carry, so the
 * probes count nothing.
 */
public class AppMethodBeat {
    public static void i(int methodId) {
    }

    public static void o(int methodId) {
    }
}
