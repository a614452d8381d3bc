package com.norlelor.video.androidN;

import android.app.Application;
import android.content.Context;

/**
 * The application callbacks that HostApp hands on to the application proxy.
 */
public interface ApplicationLifeCycle {
    void onAttachBaseContext(Context base, Application application);

    void onCreate();
}
