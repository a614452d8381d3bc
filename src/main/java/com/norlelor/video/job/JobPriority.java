package com.norlelor.video.job;

/**
 * Priority of a job. As a task priority it orders the ready jobs of the background pool (earlier
 * constants first); as a thread priority, BACKGROUND runs the job at background thread priority.
 */
public enum JobPriority {
    BLOCKING,
    HIGH,
    NORMAL,
    NON_BLOCKING,
    BACKGROUND,
    IDLE,
    BARRIER
}
