/*
 * Wraps one HandlerThread started at construction plus a Handler on its looper. Posted runnables
 * therefore run one at a time, in order, on that thread, and removePost drops queued posts of the
 * same runnable instance.
 */
package com.norlelor.video.app.albumdetail.preload.thread.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class PreLoadWorker {
    private Handler handler;
    private HandlerThread thread;

    public PreLoadWorker(String threadName) {
        AppMethodBeat.i(62525);
        this.thread = new HandlerThread(threadName);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
        AppMethodBeat.o(62525);
    }

    public void post(Runnable runnable) {
        AppMethodBeat.i(62531);
        this.handler.post(runnable);
        AppMethodBeat.o(62531);
    }

    public void removePost(Runnable runnable) {
        AppMethodBeat.i(62536);
        this.handler.removeCallbacks(runnable);
        AppMethodBeat.o(62536);
    }
}
