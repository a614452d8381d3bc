/*
 * Delivers display-frame timing to native code on a dedicated thread. The constructor starts a
 * looper thread and waits until that thread has a Handler. postFrameCallback then asks that
 * thread's Choreographer for one next-frame callback, and doFrame forwards the frame time together
 * with the constructor's id to native OnChoreographer. terminate quits the looper, which ends the
 * thread.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ChoreographerCallback implements Choreographer.FrameCallback {
    private static final String LOG_TAG = "ChoreographerCallbackJava";

    /**
     * Opened by the looper thread once mHandler exists; the constructor waits on it.
     */
    private ConditionVariable mConVar;

    private long mId;

    private LooperThread mLooper;

    public ChoreographerCallback(long id) {
        AppMethodBeat.i(37615);
        mConVar = new ConditionVariable();
        Log.i(LOG_TAG, "constructor id = " + id);
        mId = id;
        mLooper = new LooperThread();
        mLooper.setName("PumaRdrChrgphr");
        mLooper.start();
        // Blocks until LooperThread.run has created mHandler; without this wait, an early
        // postFrameCallback could find mHandler still null.
        mConVar.block();
        Log.i(LOG_TAG, "constructor id = " + id + " Done");
        AppMethodBeat.o(37615);
    }

    public void postFrameCallback() {
        AppMethodBeat.i(37626);
        try {
            // Registration runs on the looper thread because Choreographer.getInstance returns the
            // instance bound to the calling thread's Looper. Each post yields a single doFrame, so
            // a new post is needed for every frame.
            mLooper.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(37584);
                    Choreographer.getInstance().postFrameCallback(ChoreographerCallback.this);
                    AppMethodBeat.o(37584);
                }
            });
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        AppMethodBeat.o(37626);
    }

    public void postFrameCallbackDelayed(long delayMillis) {
    }

    public void terminate() {
        AppMethodBeat.i(37647);
        Log.i(LOG_TAG, "terminate");
        // Looper.quit makes loop() return, so run finishes and the thread ends; messages posted
        // after this are not handled.
        mLooper.mHandler.getLooper().quit();
        Log.i(LOG_TAG, "terminate Done");
        AppMethodBeat.o(37647);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        AppMethodBeat.i(37673);
        retry_OnChoreographer(frameTimeNanos, this.mId);
        AppMethodBeat.o(37673);
    }

    native void OnChoreographer(long frameTimeNanos, long id);

    /**
     * Choreographer callback
     */
    void retry_OnChoreographer(long frameTimeNanos, long id) {
        try {
            OnChoreographer(frameTimeNanos, id);
        } catch (UnsatisfiedLinkError e) {
            OnChoreographer(frameTimeNanos, id);
        }
    }

    private class LooperThread extends Thread {
        public Handler mHandler;

        @Override
        public void run() {
            AppMethodBeat.i(37601);
            Log.i(LOG_TAG, "start looper thread: " + Thread.currentThread().getName());
            Looper.prepare();
            // Created after Looper.prepare so the handler binds to this thread's looper rather
            // than the caller's.
            mHandler = new Handler();
            Log.i(LOG_TAG, "start looper loop()");
            mConVar.open();
            Looper.loop();
            Log.i(LOG_TAG, "terminate looper thread");
            AppMethodBeat.o(37601);
        }
    }
}
