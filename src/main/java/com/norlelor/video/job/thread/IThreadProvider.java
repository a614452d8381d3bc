package com.norlelor.video.job.thread;

import java.util.concurrent.ExecutorService;

/**
 * Gives JobManager its threads: the background pool and the single background thread.
 */
public interface IThreadProvider {
    ExecutorService getBackgroundExecutor();

    ExecutorService getSingleExecutor();
}
