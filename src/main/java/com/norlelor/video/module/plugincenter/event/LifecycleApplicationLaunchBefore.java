package com.norlelor.video.module.plugincenter.event;

import android.app.Application;

/**
 * Posted through ModuleManager.postEvent by the application binder in every process, before the
 * rest of the application start runs.
 */
public class LifecycleApplicationLaunchBefore {
    public Application application;
    public String processName;

    @Override
    public String toString() {
        return "LifecycleApplicationLaunchBefore{processName=" + processName + "}";
    }
}
