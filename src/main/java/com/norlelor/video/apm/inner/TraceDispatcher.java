package com.norlelor.video.apm.inner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a trace event to every registered handler, each on its own handler thread.
 */
public class TraceDispatcher {
    private final List<TraceHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void addHandler(TraceHandler handler) {
        if (handler != null) {
            mHandlers.add(handler);
        }
    }

    public void dispatch(String name, long time) {
        for (TraceHandler handler : mHandlers) {
            handler.getHandler().post(new TraceDispatchTask(this, handler, name, time));
        }
    }
}
