/*
 * Holds one pop-up request as a fixed record of name, priority level and wait timeout, made only
 * through the static factories because both constructors are private. The levels are 0 for high, 1
 * for normal and 2 for low. Factories without "Timed" in their name pass a timeout of 0.
 */
package com.norlelor.video.lib.share.prioritypop;

/**
 * A kind of pop-up window that takes its turn with the others (by name).
 */
public class PriorityPopTask {
    /**
     * The levels are plain ints in the range 0 to 2, and the smallest value is named high; tasks
     * from any factory carry one of these three values.
     */
    public static final int PRIORITY_HIGH = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_LOW = 2;

    private final String name;
    private final int priority;
    /** How long the task may wait for its show before it is given up, in ms; 0 waits for ever. */
    private final long timeout;

    /**
     * create(name) ends here, so it builds the same task as normalPriority(name): level 1 and
     * timeout 0.
     */
    private PriorityPopTask(String name) {
        this(name, PRIORITY_NORMAL, 0);
    }

    private PriorityPopTask(String name, int priority, long timeout) {
        this.name = name;
        this.priority = priority;
        this.timeout = timeout;
    }

    public static PriorityPopTask create(String name) {
        return new PriorityPopTask(name);
    }

    public static PriorityPopTask highPriority(String name) {
        return new PriorityPopTask(name, PRIORITY_HIGH, 0);
    }

    /**
     * The timeout is stored exactly as passed, so a caller wanting "wait for ever" passes 0 or
     * uses the untimed factory.
     */
    public static PriorityPopTask highPriorityTimed(String name, long timeout) {
        return new PriorityPopTask(name, PRIORITY_HIGH, timeout);
    }

    public static PriorityPopTask normalPriority(String name) {
        return new PriorityPopTask(name, PRIORITY_NORMAL, 0);
    }

    public static PriorityPopTask normalPriorityTimed(String name, long timeout) {
        return new PriorityPopTask(name, PRIORITY_NORMAL, timeout);
    }

    public static PriorityPopTask lowPriority(String name) {
        return new PriorityPopTask(name, PRIORITY_LOW, 0);
    }

    public static PriorityPopTask lowPriorityTimed(String name, long timeout) {
        return new PriorityPopTask(name, PRIORITY_LOW, timeout);
    }

    public int getPriority() {
        return priority;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getName() {
        return name;
    }
}
