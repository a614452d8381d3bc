package com.norlelor.video.hook;

import android.content.Context;
import android.os.SystemClock;

import androidx.multidex.MultiDex;

import com.norlelor.video.androidN.IDexInstallManager;
import com.norlelor.video.module.utils.LogUtils;

/**
 * Loads the host's secondary dex files (MultiDex) once and reports how long loading took.
 */
public class DexInstallManager implements IDexInstallManager {
    private static final String TAG = "DexInstallManager";
    private static final DexInstallManager sInstance = new DexInstallManager();

    private Context mContext;
    private volatile boolean mInstalled;

    public static DexInstallManager getInstance() {
        return sInstance;
    }

    @Override
    public void init(Context context) {
        LogUtils.d(TAG, "init");
        mContext = context;
    }

    @Override
    public void install(Context context) {
        if (mInstalled) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        MultiDex.install(context != null ? context : mContext);
        onDexInstalledSuccess(context, SystemClock.elapsedRealtime() - start);
    }

    @Override
    public void onDexInstalledSuccess(Context context, long costMs) {
        mInstalled = true;
        LogUtils.i(TAG, "[start performance] dex installed, cost ", costMs, " ms");
    }
}
