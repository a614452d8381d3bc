package com.norlelor.video.lib.share.livedata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A value that observers follow: setValue (main thread) stores it and tells each observer,
 * postValue does the same from any thread on the main thread. An observer added after a value was
 * set is told the current value at once. An observer bound to an activity is dropped when the
 * activity is destroyed (through the activity's LifecycleFragment, or when a value comes after the
 * activity is gone); observeForever observers stay until removed.
 */
public class LiveData<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Map<LiveDataObserver<T>, Activity> observers = new LinkedHashMap<>();
    private volatile T value;
    private volatile boolean set;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        this.set = true;
        dispatch(value);
    }

    public void postValue(final T value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    public void observe(final Activity owner, final LiveDataObserver<T> observer) {
        if (owner == null || observer == null) {
            return;
        }
        synchronized (observers) {
            observers.put(observer, owner);
        }
        LifecycleFragment fragment = LifecycleFragment.get(owner);
        if (fragment != null) {
            fragment.getLifecycle().addObserver(new Lifecycle() {
                @Override
                public void onCreate() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDetach() {
                    removeObserver(observer);
                }
            });
        }
        if (set) {
            observer.onChanged(value);
        }
    }

    public void observeForever(LiveDataObserver<T> observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            observers.put(observer, null);
        }
        if (set) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(LiveDataObserver<T> observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    private void dispatch(T value) {
        List<LiveDataObserver<T>> targets = new ArrayList<>();
        synchronized (observers) {
            List<LiveDataObserver<T>> gone = new ArrayList<>();
            for (Map.Entry<LiveDataObserver<T>, Activity> entry : observers.entrySet()) {
                Activity owner = entry.getValue();
                if (owner != null && owner.isDestroyed()) {
                    gone.add(entry.getKey());
                } else {
                    targets.add(entry.getKey());
                }
            }
            for (LiveDataObserver<T> observer : gone) {
                observers.remove(observer);
            }
        }
        for (LiveDataObserver<T> observer : targets) {
            observer.onChanged(value);
        }
    }
}
