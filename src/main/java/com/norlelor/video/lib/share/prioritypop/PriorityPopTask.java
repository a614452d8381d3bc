package com.norlelor.video.lib.share.prioritypop;

/**
 * A kind of pop-up window that takes its turn with the others (by name).
 */
public class PriorityPopTask {
    private final String name;

    private PriorityPopTask(String name) {
        this.name = name;
    }

    public static PriorityPopTask create(String name) {
        return new PriorityPopTask(name);
    }

    public String getName() {
        return name;
    }
}
