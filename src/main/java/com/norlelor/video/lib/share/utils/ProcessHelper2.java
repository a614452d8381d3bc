package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ProcessHelper;

/**
 * Ending the app's own process on purpose. beforeKillProcess leaves the kill flag in the
 * preferences, so the next start can tell a deliberate kill from a crash.
 */
public class ProcessHelper2 {
    private static final String TAG = "ProcessHelper2";
    private static final String PREF = "process_helper2";
    private static final String KEY_KILL_FLAG = "kill_flag";

    public static void beforeKillProcess() {
        LogUtils.i(TAG, "beforeKillProcess");
        AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_KILL_FLAG, true).commit();
    }

    public static void killProcess(Context context) {
        LogUtils.i(TAG, "killProcess ", context.getPackageName());
        ProcessHelper.getInstance().killProcess(android.os.Process.myPid());
    }
}
