package com.norlelor.video.app.epg.home.session;

import android.app.Activity;
import android.content.Intent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * How this home session was opened, read from the home activity's intent when it is created: Back
 * on the home screen goes back to the launcher ("backToLauncher") or leaves without the exit
 * dialog ("exitDirectly") when the opener asked for it.
 */
public class HomeSessionManager {
    private static final String TAG = "HomeSessionManager";
    private static final HomeSessionManager sInstance = new HomeSessionManager();
    private volatile boolean backToLauncher;
    private volatile boolean exitDirectly;

    public static HomeSessionManager get() {
        return sInstance;
    }

    public void init(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        backToLauncher = intent != null && intent.getBooleanExtra("backToLauncher", false);
        exitDirectly = intent != null && intent.getBooleanExtra("exitDirectly", false);
        LogUtils.i(TAG, "init, backToLauncher = ", backToLauncher, ", exitDirectly = ", exitDirectly);
    }

    public boolean isBackToLauncher() {
        return backToLauncher;
    }

    public boolean isExitDirectly() {
        return exitDirectly;
    }
}
