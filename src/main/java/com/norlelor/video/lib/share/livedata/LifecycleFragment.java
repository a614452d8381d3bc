package com.norlelor.video.lib.share.livedata;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

/**
 * A view-less fragment added to an activity (tag "com.norlelor.video.livedata") that passes the
 * activity's lifecycle to its registry, so that what is bound to the activity (LiveData
 * observers) is let go when the activity goes.
 */
public class LifecycleFragment extends Fragment {
    public static final String TAG = "com.norlelor.video.livedata";
    private final LifecycleRegistry registry = new LifecycleRegistry();

    /**
     * The activity's fragment, or null when none was added.
     */
    public static LifecycleFragment get(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        return (LifecycleFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registry.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        registry.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        registry.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        registry.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        registry.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registry.onDetach();
    }
}
