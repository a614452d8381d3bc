package com.norlelor.video.lib.share.common.activity;

/**
 * A part of the home screen that follows the home activity's lifecycle through
 * ActivityLifeCycleDispatcher.
 */
public interface IActivityLifeCycle {
    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();
}
