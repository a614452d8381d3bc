package com.norlelor.video.app.epg.home.tabbuild.utils;

/**
 * Lets the tab builder's thread wait until a build step on the UI thread has finished: waitFinished
 * blocks until notifyFinished has been called (once is enough) or the timeout passes.
 */
public class BuildWaiter {
    private boolean finished;

    public synchronized void notifyFinished() {
        finished = true;
        notifyAll();
    }

    /**
     * Returns true when the step finished, false when the timeout (ms) passed first.
     */
    public synchronized boolean waitFinished(long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!finished) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return finished;
            }
        }
        return true;
    }
}
