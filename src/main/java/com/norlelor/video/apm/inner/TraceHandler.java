/*
 * A base trace callback with empty hooks for state changes, errors and events that subclasses
 * override. getHandler supplies the Handler to use, creating one when the class was built without
 * it.
 */
package com.norlelor.video.apm.inner;

import android.os.Handler;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.apm.util.HandlerThreadHolder;

public class TraceHandler {
    private Handler mHandler;
    public long timeoutMillis;

    public TraceHandler() {
        // no op
    }

    public TraceHandler(Handler handler) {
        mHandler = handler;
    }

    public void onStateChanged(boolean state, long interval) {
        // do nothing
    }

    public void onTraceError(String name, long id, int value) {
        // do nothing
    }

    public void onTraceEvent(String name, long id, int value) {
        // do nothing
    }

    /**
     * When no Handler was passed in, one is created on the first call on HandlerThreadHolder's
     * looper and reused afterwards.
     */
    public Handler getHandler() {
        AppMethodBeat.i(4484);
        if (null == mHandler) {
            mHandler = new Handler(HandlerThreadHolder.getHandlerThread().getLooper());
        }
        Handler handler = mHandler;
        AppMethodBeat.o(4484);
        return handler;
    }
}
