package com.norlelor.video.androidN;

import android.app.Application;
import android.content.Context;

/**
 * What HostApp asks about the installed host before its dex files are loaded.
 */
public interface IHostAppHelper {
    void initialize(Context context);

    void initWithHostDexLoaded(Context context, Application application);

    boolean isOneApk();

    boolean isMainProcess(Context context);

    boolean isFirstStart(Context context);
}
