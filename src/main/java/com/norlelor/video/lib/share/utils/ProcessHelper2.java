package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.basecore.utils.ProcessHelper;

/**
 * Ending the app's own process on purpose. beforeKillProcess leaves the kill flag in the
 * preferences, so the next start can tell a deliberate kill from a crash.
 */
public class ProcessHelper2 {
    private static final String TAG = "ProcessHelper2";
    private static final String PREF = "process_helper2";
    private static final String KEY_KILL_FLAG = "kill_flag";
    private static final String KEY_EXIT_TIME = "exit_time";

    public static void beforeKillProcess() {
        LogUtils.i(TAG, "beforeKillProcess");
        AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_KILL_FLAG, true).commit();
    }

    public static void killProcess(Context context) {
        LogUtils.i(TAG, "killProcess ", context.getPackageName());
        ProcessHelper.getInstance().killProcess(android.os.Process.myPid());
    }

    private static android.content.SharedPreferences prefs() {
        return AppRuntimeEnv.get().getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Notes the time of a deliberate exit from the home screen.
     */
    public static void recordExit() {
        LogUtils.i(TAG, "recordExit");
        prefs().edit().putLong(KEY_EXIT_TIME, System.currentTimeMillis()).apply();
    }

    public static boolean isKillFlag() {
        return prefs().getBoolean(KEY_KILL_FLAG, false);
    }

    public static void setKillFlag(boolean killFlag) {
        prefs().edit().putBoolean(KEY_KILL_FLAG, killFlag).commit();
    }

    private static volatile int completeFlags;

    /**
     * The start's completion bits of this run (0x10000000 checked, 0x20000000 built).
     */
    public static int getCompleteFlags() {
        return completeFlags;
    }

    public static synchronized void addCompleteFlag(int flag) {
        completeFlags |= flag;
    }

    /**
     * The system closed its dialogs (home or recent-apps key) while the app's own first-run dialog
     * was up: the app ends, as after a refusal.
     */
    public static void handleSystemDialogClose(Context context) {
        LogUtils.i(TAG, "handleSystemDialogClose");
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).finish();
        }
        beforeKillProcess();
        killProcess(context);
    }
}
