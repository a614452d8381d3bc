/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.touch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import fpa.fpa.fpa.fpa.touch.TouchCallbackWrapper;

/** Keeps the tracker's current activity and, while taps are recorded, wraps its window callback. */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final ActivityTracker tracker;

    public ActivityLifecycleListener(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.setCurrentActivity(activity);
        ActivityTracker.activityFlag = 1;
        Window window = activity.getWindow();
        if (ActivityTracker.touchFlag != 0 && window != null && window.getCallback() != null
                && !(window.getCallback() instanceof TouchCallbackWrapper)) {
            window.setCallback(new TouchCallbackWrapper(window.getCallback()));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (tracker.getCurrentActivity() == activity) {
            tracker.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
