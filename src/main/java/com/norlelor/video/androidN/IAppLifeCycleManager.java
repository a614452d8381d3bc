package com.norlelor.video.androidN;

/**
 * Keeps the application and activity life cycles that the host registers.
 */
public interface IAppLifeCycleManager {
    void registerLifeCycle(Object lifeCycle);
}
