/*
 * A Runnable that forwards a stored event name and time to a TraceHandler's onTraceEvent when it
 * runs. It also keeps the TraceDispatcher that built it.
 */
package com.norlelor.video.apm.inner;

import com.norlelor.apm.trace.core.AppMethodBeat;

class TraceDispatchTask implements Runnable {

    final TraceHandler traceHandler;
    final String eventName;
    final long time;
    final TraceDispatcher outer;

    TraceDispatchTask(TraceDispatcher outer, TraceHandler handler, String name, long time) {
        this.outer = outer;
        this.traceHandler = handler;
        this.eventName = name;
        this.time = time;
    }

    @Override
    public void run() {
        AppMethodBeat.i(3957);
        // The value argument is always 0 here, whereas TraceTimeoutTask passes its stored value.
        traceHandler.onTraceEvent(eventName, time, 0);
        AppMethodBeat.o(3957);
    }
}
