/*
 * A Runnable that delivers a stored event name, time and value to a TraceHandler's onTraceEvent
 * when it runs. It also keeps the TraceTimeoutDispatcher that built it.
 */
package com.norlelor.video.apm.inner;

import com.norlelor.apm.trace.core.AppMethodBeat;

class TraceTimeoutTask implements Runnable {

    final TraceHandler traceHandler;
    final String eventName;
    final long time;
    final int value;
    final TraceTimeoutDispatcher outer;

    TraceTimeoutTask(TraceTimeoutDispatcher outer, TraceHandler handler, String eventName, long time, int value) {
        this.outer = outer;
        this.traceHandler = handler;
        this.eventName = eventName;
        this.time = time;
        this.value = value;
    }

    @Override
    public void run() {
        AppMethodBeat.i(4205);
        // Unlike TraceDispatchTask, the caller-supplied value is passed through instead of 0.
        traceHandler.onTraceEvent(eventName, time, value);
        AppMethodBeat.o(4205);
    }
}
