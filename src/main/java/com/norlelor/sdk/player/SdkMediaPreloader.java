/*
 * Wraps a native media preloader whose setup, start and stop calls are all posted to the SDK work
 * thread, so none of the public methods block the caller on native work. Surface holders that
 * arrive before setup has finished are queued in mDelayMainRunnable and replayed on the main
 * thread once setup sets mNativeSetup. The list's monitor guards both the flag and the queue, so a
 * valid holder is either applied at once or queued before the flag flips, and is then seen by the
 * replay. Each native call goes through a retry_ helper that repeats the call once if the first
 * attempt throws UnsatisfiedLinkError.
 */
package com.norlelor.sdk.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkMediaPreloader implements IMediaPreloader {
    /**
     * The identity hash in the tag lets log lines from several preloader instances be told apart.
     */
    private final String TAG = ("Player/SdkMediaPreloader@" + Integer.toHexString(hashCode()));
    /**
     * Written true on the work thread after native_setup returns, and read in setSurfaceHolder,
     * both under the mDelayMainRunnable lock.
     */
    private AtomicBoolean mNativeSetup = new AtomicBoolean(false);
    private long mNativeContext;
    /**
     * Tasks deferred until native setup completes; the list's own monitor is also the lock for
     * mNativeSetup.
     */
    private List<Runnable> mDelayMainRunnable = new ArrayList();

    static {
        AppMethodBeat.i(7473);
        // Runs once when the class is initialized, so native_init happens before any constructor
        // can post native_setup.
        retry_native_init();
        AppMethodBeat.o(7473);
    }

    private final static native void native_init();

    private  final native void native_setup(Object preloaderRef, String sourceUrl, int type, BitStream bitStream, boolean isLive, boolean isLocal, Parameter parameter);

    private  final native void native_start();

    private  final native void native_stop();

    private  final native void native_setSurfaceHolder(SurfaceHolder surfaceHolder);

    /**
     * Returns before native setup runs; setup happens later on the work thread, and parameter must
     * be non-null because it is read for the log line.
     */
    public SdkMediaPreloader(final String sourceUrl, final int type, final BitStream stream, final boolean isLive, final boolean isLocal, final Parameter parameter) {
        AppMethodBeat.i(7382);
        final Parameter parameter2 = parameter;
        LogUtils.d(this.TAG, "SdkMediaPreloader.<init>: " + sourceUrl + ", " + type + ", " + stream + ", " + isLive + ", " + isLocal + ", " + parameter2.getBoolean("b_need_enable_abs"));
        UniPlayerSdk.getInstance().postOnWorkThread(new Runnable() {
            public void run() {
                AppMethodBeat.i(7327);
                // The native side gets a WeakReference to this preloader, not a strong reference.
                retry_native_setup(new WeakReference(SdkMediaPreloader.this), sourceUrl, type, stream, isLive, isLocal, parameter);
                // Setting the flag under the list lock closes the gap with setSurfaceHolder: a
                // holder added before this point is already in the list when the replay below
                // runs.
                synchronized (SdkMediaPreloader.this.mDelayMainRunnable) {
                    SdkMediaPreloader.this.mNativeSetup.set(true);
                }
                // Replays any surface holders that were queued while setup was pending.
                SdkMediaPreloader.this.doMainLooperDelayedTask();
                AppMethodBeat.o(7327);
            }
        });
        AppMethodBeat.o(7382);
    }

    /**
     * The replay runs on the main thread and holds the list lock while running every queued task,
     * so a concurrent setSurfaceHolder waits until the replay is done.
     */
    private void doMainLooperDelayedTask() {
        AppMethodBeat.i(7389);
        UniPlayerSdk.getInstance().postOnMainThread(new Runnable() {
            public void run() {
                AppMethodBeat.i(7340);
                synchronized (SdkMediaPreloader.this.mDelayMainRunnable) {
                    for (Runnable run : SdkMediaPreloader.this.mDelayMainRunnable) {
                        run.run();
                    }
                }
                AppMethodBeat.o(7340);
            }
        });
        AppMethodBeat.o(7389);
    }

    public void start() {
        AppMethodBeat.i(7394);
        LogUtils.d(this.TAG, "start()");
        UniPlayerSdk.getInstance().postOnWorkThread(new Runnable() {
            public void run() {
                AppMethodBeat.i(7354);
                retry_native_start();
                AppMethodBeat.o(7354);
            }
        });
        AppMethodBeat.o(7394);
    }

    public void stop() {
        AppMethodBeat.i(7399);
        LogUtils.d(this.TAG, "stop()");
        UniPlayerSdk.getInstance().postOnWorkThread(new Runnable() {
            public void run() {
                AppMethodBeat.i(7365);
                retry_native_stop();
                AppMethodBeat.o(7365);
            }
        });
        AppMethodBeat.o(7399);
    }

    /**
     * Only a null holder or one with a valid surface reaches native code; a holder whose surface
     * is missing or invalid is logged and dropped.
     */
    public void setSurfaceHolder(final SurfaceHolder surfaceHolder) {
        AppMethodBeat.i(7404);
        // True only when the holder is non-null, its surface is non-null and that surface reports
        // isValid().
        boolean isSurfaceValid = (surfaceHolder != null ? surfaceHolder.getSurface() : null) != null ? surfaceHolder.getSurface().isValid() : false;
        if (surfaceHolder == null) {
            LogUtils.d(this.TAG, "setSurfaceHolder: null");
            // A null holder is passed to native code at once, without waiting for setup to finish.
            retry_native_setSurfaceHolder(null);
        } else if (isSurfaceValid) {
            LogUtils.d(this.TAG, "setSurfaceHolder: valid");
            synchronized (this.mDelayMainRunnable) {
                if (this.mNativeSetup.get()) {
                    retry_native_setSurfaceHolder(surfaceHolder);
                } else {
                    // Surface arrived before native setup finished; apply it once setup is done
                    this.mDelayMainRunnable.add(new Runnable() {
                        public void run() {
                            AppMethodBeat.i(7376);
                            // The surface is checked again because it may have been destroyed
                            // between queuing and the main-thread replay.
                            Surface surface = surfaceHolder != null ? surfaceHolder.getSurface() : null;
                            boolean stillValid = surface != null ? surface.isValid() : false;
                            if (stillValid) {
                                retry_native_setSurfaceHolder(surfaceHolder);
                            }
                            AppMethodBeat.o(7376);
                        }
                    });
                }
            }
        } else {
            LogUtils.d(this.TAG, "setSurfaceHolder: invalid or no surface");
        }
        AppMethodBeat.o(7404);
    }

    private static final void retry_native_init() {
        native_init();
    }

    /**
     * Each retry_ helper makes one further attempt after an UnsatisfiedLinkError; if the second
     * attempt also throws, that error reaches the caller.
     */
    private final void retry_native_setup(Object preloaderRef, String sourceUrl, int type, BitStream bitStream, boolean isLive, boolean isLocal, Parameter parameter) {
        try {
            native_setup(preloaderRef, sourceUrl, type, bitStream, isLive, isLocal, parameter);
        } catch (UnsatisfiedLinkError e) {
            native_setup(preloaderRef, sourceUrl, type, bitStream, isLive, isLocal, parameter);
        }
    }

    private final void retry_native_start() {
        try {
            native_start();
        } catch (UnsatisfiedLinkError e) {
            native_start();
        }
    }

    private final void retry_native_stop() {
        try {
            native_stop();
        } catch (UnsatisfiedLinkError e) {
            native_stop();
        }
    }

    private final void retry_native_setSurfaceHolder(SurfaceHolder surfaceHolder) {
        try {
            native_setSurfaceHolder(surfaceHolder);
        } catch (UnsatisfiedLinkError e) {
            native_setSurfaceHolder(surfaceHolder);
        }
    }
}
