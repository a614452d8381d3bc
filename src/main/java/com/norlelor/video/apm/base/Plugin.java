package com.norlelor.video.apm.base;

import android.content.Context;

/**
 * A monitor that Apm runs: initialised once, then started and stopped, finally destroyed. Each
 * step is told to the listener.
 */
public abstract class Plugin {
    protected Context context;
    protected PluginListener listener;
    private volatile boolean started;

    public void init(Context context, PluginListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        started = true;
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public void stop() {
        started = false;
        if (listener != null) {
            listener.onStop(this);
        }
    }

    public void destroy() {
        if (started) {
            stop();
        }
        if (listener != null) {
            listener.onDestroy(this);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Tells plugins apart: Apm keeps one plugin per tag. */
    public String getTag() {
        return getClass().getName();
    }
}
