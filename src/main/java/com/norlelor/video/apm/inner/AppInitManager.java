/*
 * Keeps one shared tracker of activity state, fed by lifecycle callbacks registered on the
 * Application. Resuming an activity records its class name as the visible scene. A counter of
 * started minus stopped activities tells foreground from background. init registers the callbacks
 * once and release removes them, after which init may register again.
 */
package com.norlelor.video.apm.inner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Follows the app's activities: which one is visible (the "scene" an ANR report names) and
 * whether the app is in the foreground.
 */
public class AppInitManager {
    private static final AppInitManager sInstance = new AppInitManager();

    private Application mApplication;
    private volatile String mVisibleScene = "";
    private volatile int mStartedCount;

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mVisibleScene = activity.getClass().getName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The floor at zero covers an activity that started before init and stops later, whose
            // stop would otherwise drive the count negative. Example: A starts (1), B starts (2),
            // A stops (1), still foreground; B stops (0), background.
            if (mStartedCount > 0) {
                mStartedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static AppInitManager getInstance() {
        return sInstance;
    }

    /** Starts following the activities; later calls do nothing. */
    public synchronized void init(Context context) {
        if (mApplication != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // If the application context is not an Application, nothing is registered and mApplication
        // stays null, so a later init tries again.
        if (app instanceof Application) {
            mApplication = (Application) app;
            mApplication.registerActivityLifecycleCallbacks(mCallbacks);
        }
    }

    public synchronized void release() {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mCallbacks);
            mApplication = null;
        }
    }

    /** Class name of the activity last resumed, empty before any. */
    public String getVisibleScene() {
        return mVisibleScene;
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }
}
