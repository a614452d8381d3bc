package com.norlelor.video.lifecycle;

import com.norlelor.video.androidN.IAppLifeCycleManager;
import com.norlelor.video.module.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the life cycles the host has registered: the application proxy and each activity's proxy.
 * They are held weakly, so a finished activity's proxy leaves the list by itself.
 */
public class AppLifeCycleManager implements IAppLifeCycleManager {
    private static final String TAG = "AppLifeCycleManager";
    private static final AppLifeCycleManager sInstance = new AppLifeCycleManager();

    private final List<WeakReference<Object>> mLifeCycles = new ArrayList<>();

    public static AppLifeCycleManager getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void registerLifeCycle(Object lifeCycle) {
        if (lifeCycle == null) {
            return;
        }
        Iterator<WeakReference<Object>> iterator = mLifeCycles.iterator();
        while (iterator.hasNext()) {
            Object registered = iterator.next().get();
            if (registered == null) {
                iterator.remove();
            } else if (registered == lifeCycle) {
                return;
            }
        }
        mLifeCycles.add(new WeakReference<>(lifeCycle));
        LogUtils.d(TAG, "registerLifeCycle ", lifeCycle, ", count = ", mLifeCycles.size());
    }
}
