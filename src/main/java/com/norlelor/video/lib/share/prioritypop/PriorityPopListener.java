package com.norlelor.video.lib.share.prioritypop;

/**
 * Told when a pop-up window of the queue starts to show (by its task's name).
 */
public interface PriorityPopListener {
    void onPopStart(String tag);
}
