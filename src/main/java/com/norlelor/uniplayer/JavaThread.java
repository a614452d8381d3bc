/*
 * Starts a minimum-priority HandlerThread named GalaMediaThread and posts one task to it. That
 * task calls the native init method on the new thread, so native initialisation runs off the
 * caller's thread. Each CreateJavaThread call starts another thread, and the thread's looper keeps
 * running after the task finishes. The native call is retried once on UnsatisfiedLinkError.
 */
package com.norlelor.uniplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class JavaThread {
    private static String TAG = "JavaThread";

    public JavaThread()
    {
        AppMethodBeat.i(26377);
        Log.d(TAG, "JavaThread constructor!");
        AppMethodBeat.o(26377);
    }

    public void CreateJavaThread()
    {
        AppMethodBeat.i(26408);
        Log.d(TAG, "CreateJavaThread!");
        HandlerThread thread = new HandlerThread("GalaMediaThread");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // The looper exists once start() has run, and getLooper() waits until it is ready.
        Handler handler = new Handler(thread.getLooper());
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(26357);
                Log.d(TAG, "JavaThread run!");
                retry_nativeInitJavaThread();
                AppMethodBeat.o(26357);
            }
        };
        handler.post(runable);
        AppMethodBeat.o(26408);
    }

    public void retry_nativeInitJavaThread()
    {
        try {
            nativeInitJavaThread();
        } catch (UnsatisfiedLinkError e) {
            nativeInitJavaThread();
        }
    }

    public native void nativeInitJavaThread();
}
