package com.norlelor.video.apm.inner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a timed-out trace event (with its value) to every registered handler, each on its own
 * handler thread.
 */
public class TraceTimeoutDispatcher {
    private final List<TraceHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void addHandler(TraceHandler handler) {
        if (handler != null) {
            mHandlers.add(handler);
        }
    }

    public void dispatch(String name, long time, int value) {
        for (TraceHandler handler : mHandlers) {
            handler.getHandler().post(new TraceTimeoutTask(this, handler, name, time, value));
        }
    }
}
