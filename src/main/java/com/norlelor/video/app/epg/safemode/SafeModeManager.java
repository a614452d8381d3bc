package com.norlelor.video.app.epg.safemode;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Counts crashes that happen before a start is finished. After too many in a row the next start
 * runs in safe mode; a start that reaches onStartupFinished clears the count.
 */
public class SafeModeManager {
    private static final String TAG = "SafeModeManager";
    private static final String PREF = "safe_mode";
    private static final String KEY_CRASH_COUNT = "crash_count";
    private static final String KEY_ALIVE_TIME = "alive_time";
    private static final int SAFE_MODE_CRASH_COUNT = 3;
    /** A start counts as finished this long (ms) after the home page and upgrade/dynamic tasks. */
    private static final int STARTUP_DELAY = 10000;
    private static final SafeModeManager sInstance = new SafeModeManager();

    private SharedPreferences mPrefs;
    private boolean mSafeMode;

    public static SafeModeManager getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        mPrefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        int crashCount = mPrefs.getInt(KEY_CRASH_COUNT, 0);
        mSafeMode = crashCount >= SAFE_MODE_CRASH_COUNT;
        LogUtils.i(TAG, "init: crashCount=", crashCount, ", safeMode=", mSafeMode);
    }

    public boolean isSafeMode() {
        return mSafeMode;
    }

    public int getStartupDelay() {
        return STARTUP_DELAY;
    }

    public synchronized void onStartupFinished() {
        LogUtils.i(TAG, "onStartupFinished");
        if (mPrefs != null) {
            mPrefs.edit().putInt(KEY_CRASH_COUNT, 0).apply();
        }
        mSafeMode = false;
    }

    public synchronized void recordCrash(boolean isPluginMode) {
        if (mPrefs == null) {
            return;
        }
        int crashCount = mPrefs.getInt(KEY_CRASH_COUNT, 0) + 1;
        LogUtils.i(TAG, "recordCrash: pluginMode=", isPluginMode, ", crashCount=", crashCount);
        mPrefs.edit().putInt(KEY_CRASH_COUNT, crashCount).commit();
    }

    public synchronized void recordAliveTime(boolean isPluginMode, long aliveTime) {
        if (mPrefs == null) {
            return;
        }
        LogUtils.i(TAG, "recordAliveTime: pluginMode=", isPluginMode, ", aliveTime=", aliveTime);
        mPrefs.edit().putLong(KEY_ALIVE_TIME, aliveTime).apply();
    }
}
