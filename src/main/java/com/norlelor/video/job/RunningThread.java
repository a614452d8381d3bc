package com.norlelor.video.job;

/**
 * The thread a job runs on: the main thread (posted, or at once when enqueued on the main thread
 * for UI_THREAD_SYNC), the background pool, or the one shared background thread that runs its
 * jobs one after another.
 */
public enum RunningThread {
    UI_THREAD,
    UI_THREAD_SYNC,
    BACKGROUND_THREAD,
    SINGLE_BACKGROUND_THREAD
}
