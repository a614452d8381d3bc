package com.norlelor.video.lib.share.ifmanager.bussnessIF.startup;

import java.util.ArrayList;
import java.util.List;

/**
 * A start-up task a module adds: the work, the ids of the start-up steps it runs after, and its
 * own id.
 */
public class InitTaskInput {
    private final Runnable task;
    private final List<Integer> afterIds;
    private final int id;

    public InitTaskInput(Runnable task, List<Integer> afterIds, int id) {
        this.task = task;
        this.afterIds = afterIds == null ? new ArrayList<Integer>() : afterIds;
        this.id = id;
    }

    public Runnable getTask() {
        return task;
    }

    public List<Integer> getAfterIds() {
        return afterIds;
    }

    public int getId() {
        return id;
    }
}
