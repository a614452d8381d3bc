/*
 * Runs submitted runnables on the main thread, holding them back while a barrier task runs on its
 * own background thread. enqueue always queues first, then drains the queue to the main-looper
 * Handler unless a barrier is up. postSyncBarrier raises the barrier and starts a one-off
 * HandlerThread. That thread runs the barrier task, lowers the flag, flushes everything queued
 * meanwhile in FIFO order, then quits.
 */
package com.norlelor.video.lib.share.common.widget.topbar.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncProcessor {
    private Handler mHandler;
    private BlockingQueue<Runnable> queue;
    /**
     * Volatile because the background thread clears it while enqueue callers read it on other
     * threads.
     */
    private volatile boolean hasSyncBarrier;

    public AsyncProcessor() {
        AppMethodBeat.i(58665);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.queue = new LinkedBlockingQueue<>();
        this.hasSyncBarrier = false;
        AppMethodBeat.o(58665);
    }

    public void postSyncBarrier(final Runnable runnable) {
        AppMethodBeat.i(58669);
        this.hasSyncBarrier = true;
        // Each call makes a fresh thread that handles exactly one task and then quits.
        final HandlerThread handlerThread = new HandlerThread("TopBar-AsyncProcessor");
        handlerThread.start();
        new Handler(handlerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(68138);
                runnable.run();
                // Cleared before draining so enqueue calls from now on post straight through
                // instead of waiting.
                AsyncProcessor.this.hasSyncBarrier = false;
                AsyncProcessor.this.doPendingRunnable();
                // Stops this call's looper after the drain so the thread can end.
                handlerThread.quit();
                AppMethodBeat.o(68138);
            }
        });
        AppMethodBeat.o(58669);
    }

    public void enqueue(Runnable runnable) {
        AppMethodBeat.i(58673);
        // Added before the flag check so work submitted during a barrier is kept and later drained
        // by the barrier task.
        this.queue.add(runnable);
        if (this.hasSyncBarrier) {
            AppMethodBeat.o(58673);
            return;
        }
        doPendingRunnable();
        AppMethodBeat.o(58673);
    }

    public void doPendingRunnable() {
        AppMethodBeat.i(58677);
        while (this.queue.size() > 0) {
            // Posting rather than running means each runnable executes on the main thread,
            // whichever thread drained the queue.
            this.mHandler.post(this.queue.poll());
        }
        AppMethodBeat.o(58677);
    }
}
