/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.touch;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/** Tracks the current activity; touchFlag tells whether taps are still being recorded. */
public class ActivityTracker {
    public static int activityFlag;
    public static int touchFlag = 1;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private WeakReference<Activity> currentActivity;

    public static class Holder {
        public static final ActivityTracker instance = new ActivityTracker();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
