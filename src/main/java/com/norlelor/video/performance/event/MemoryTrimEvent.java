package com.norlelor.video.performance.event;

/**
 * Carries a memory trim level posted on the event bus.
 */
public class MemoryTrimEvent {

    public MemoryTrimEvent(int level) {
        this.level = level;
    }

    int level;
}
