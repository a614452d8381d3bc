package com.norlelor.video.module.extend.rx;

/**
 * Where a module call runs: a thread or looper that takes the call's work.
 */
public interface MmScheduler {
    void schedule(Runnable task);
}
