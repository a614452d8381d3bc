package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ProcessHelper2;

/**
 * Leaving the app from the home screen: a cold exit finishes the activity and ends the process; a
 * hot exit (markHotExit) only finishes the home activity and keeps the process for the next start.
 */
public class AppExitManager {
    private static final String TAG = "AppExitManager";
    private static final AppExitManager sInstance = new AppExitManager();
    private volatile boolean hotExit;

    public static AppExitManager get() {
        return sInstance;
    }

    /**
     * Hot exit is off on builds that end the process on Back.
     */
    public static boolean isHotExitEnabled() {
        return !Project.getInstance().getBuild().isBackKillProcess();
    }

    public void markHotExit() {
        LogUtils.i(TAG, "markHotExit");
        hotExit = true;
    }

    public boolean isHotExit() {
        return hotExit;
    }

    public void exitApp(Context context) {
        LogUtils.i(TAG, "exitApp");
        hotExit = false;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        ProcessHelper2.beforeKillProcess();
        ProcessHelper2.killProcess(context);
    }
}
