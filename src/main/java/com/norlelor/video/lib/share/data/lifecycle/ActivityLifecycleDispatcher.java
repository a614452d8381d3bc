/*
 * One process-wide instance, created when the class loads, forwards each callback to every
 * registered listener in registration order. Registration ignores null and listeners already
 * present. The copy-on-write list lets a listener register or unregister from inside a callback:
 * the running loop keeps the snapshot it started with, so the change counts from the next
 * callback. Only dispatchKeyEvent can stop early, and only it returns a result.
 */
package com.norlelor.video.lib.share.data.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the home activity's callbacks, after its proxy has had them, on to the listeners
 * registered here.
 */
public class ActivityLifecycleDispatcher {
    private static final ActivityLifecycleDispatcher INSTANCE = new ActivityLifecycleDispatcher();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A listener overrides the callbacks it needs.
     */
    public interface Listener {
        default void onCreate(Activity activity, Bundle bundle) {
        }

        default void onStart(Activity activity) {
        }

        default void onResume(Activity activity) {
        }

        default void onPause(Activity activity) {
        }

        default void onStop(Activity activity) {
        }

        default void onDestroy(Activity activity) {
        }

        default void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        }

        /**
         * Returns false by default, so a listener that does not override it never consumes a key.
         */
        default boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
            return false;
        }

        default void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        }

        default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    }

    /**
     * Returns the same instance on every call.
     */
    public static ActivityLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        // contains compares with equals, so registering the same listener twice still gives it one
        // call per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        // Removing a listener that is not registered changes nothing.
        listeners.remove(listener);
    }

    public void onCreate(Activity activity, Bundle bundle) {
        // A listener that throws ends the loop, and the listeners after it miss this callback.
        for (Listener l : listeners) {
            l.onCreate(activity, bundle);
        }
    }

    public void onStart(Activity activity) {
        for (Listener l : listeners) {
            l.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (Listener l : listeners) {
            l.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (Listener l : listeners) {
            l.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (Listener l : listeners) {
            l.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (Listener l : listeners) {
            l.onDestroy(activity);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (Listener l : listeners) {
            l.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * The first listener that handles the key consumes it.
     */
    public boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
        // With listeners A, B and C where B returns true, C never sees the key and the result is
        // true.
        for (Listener l : listeners) {
            if (l.dispatchKeyEvent(activity, event)) {
                return true;
            }
        }
        // Also false when nothing is registered.
        return false;
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (Listener l : listeners) {
            l.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Listener l : listeners) {
            l.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
