package com.norlelor.video.apm.trace;

import com.norlelor.video.apm.inner.TraceHandler;

/**
 * Base of the ANR tracers: TracePlugin starts and stops their watch.
 */
public abstract class BaseTracer extends TraceHandler {
    protected String tag = "Apm/BaseTracer";

    protected abstract void startAnrWatch();

    protected abstract void stopAnrWatch();
}
