package com.norlelor.video.plugincenter.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.module.utils.LogUtils;

/**
 * Counts crashes that happen while the app starts in plugin mode. A crash inside the start window
 * adds one to the stored count (then the previous handler runs); a start that outlives the window
 * resets it. {@link #getContinuousCrashCount} tells the plugin centre how many starts in a row
 * crashed.
 */
public class StartUpCrashMonitor {
    private static final String TAG = "StartUpCrashMonitor";
    private static final String SP_NAME = "plugin_startup_crash";
    private static final String KEY_CRASH_COUNT = "crash_count";
    /** A crash later than this after start is no start-up crash. */
    static final long START_UP_WINDOW_MS = 10 * 1000L;

    private static final StartUpCrashMonitor sInstance = new StartUpCrashMonitor();

    private volatile boolean mStarted;
    private volatile boolean mInStartUp;

    public static StartUpCrashMonitor getInstance() {
        return sInstance;
    }

    public synchronized void start(final Context context) {
        if (mStarted || context == null) {
            return;
        }
        mStarted = true;
        mInStartUp = true;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (mInStartUp) {
                    int count = getContinuousCrashCount(appContext) + 1;
                    LogUtils.e(TAG, "crash during start up, count = ", count, ", ", e);
                    sp(appContext).edit().putInt(KEY_CRASH_COUNT, count).commit();
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mInStartUp = false;
                LogUtils.d(TAG, "start up finished without crash");
                sp(appContext).edit().putInt(KEY_CRASH_COUNT, 0).apply();
            }
        }, START_UP_WINDOW_MS);
    }

    public int getContinuousCrashCount(Context context) {
        return sp(context).getInt(KEY_CRASH_COUNT, 0);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
