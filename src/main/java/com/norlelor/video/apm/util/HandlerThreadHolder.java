/*
 * Hands out one shared HandlerThread, creating and starting it under the class lock when none
 * exists yet.
 */
package com.norlelor.video.apm.util;

import android.os.HandlerThread;

/**
 * The APM module's shared background thread, started on first use.
 */
public class HandlerThreadHolder {
    private static volatile HandlerThread sThread;

    public static HandlerThread getHandlerThread() {
        // A thread that is no longer alive, for example after quit, is replaced by a fresh one.
        if (sThread == null || !sThread.isAlive()) {
            synchronized (HandlerThreadHolder.class) {
                if (sThread == null || !sThread.isAlive()) {
                    HandlerThread thread = new HandlerThread("apm_default");
                    thread.start();
                    sThread = thread;
                }
            }
        }
        return sThread;
    }
}
