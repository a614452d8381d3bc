package com.norlelor.video.apm.trace;

/**
 * Base of the ANR tracers (the looper/trace-file one, the native-signal one and the watchdog):
 * what ANRTracerHelper.createAnrTracer gives TracePlugin.
 */
public abstract class AnrTracer extends BaseTracer {
}
