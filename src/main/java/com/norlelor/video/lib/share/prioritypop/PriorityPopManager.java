package com.norlelor.video.lib.share.prioritypop;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows pop-up windows one at a time: a registered task that asks to show while another is
 * showing waits, and the waiting one of highest priority (lowest number) shows when the showing
 * one reports it finished.
 */
public class PriorityPopManager {
    private static final String TAG = "PriorityPopManager";
    private static final PriorityPopManager INSTANCE = new PriorityPopManager();

    private final Set<String> registered = new HashSet<>();
    private final List<Request> waiting = new ArrayList<>();
    private String showing;

    private static final class Request {
        final String name;
        final Runnable show;
        final int priority;

        Request(String name, Runnable show, int priority) {
            this.name = name;
            this.show = show;
            this.priority = priority;
        }
    }

    public static PriorityPopManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(PriorityPopTask task) {
        if (task != null) {
            registered.add(task.getName());
        }
    }

    public synchronized boolean containsTask(String name) {
        return registered.contains(name);
    }

    /**
     * Drops a task: it no longer waits, and if it is showing, the next waiting one shows.
     */
    public void removeTask(String name) {
        synchronized (this) {
            registered.remove(name);
            for (int i = waiting.size() - 1; i >= 0; i--) {
                if (waiting.get(i).name.equals(name)) {
                    waiting.remove(i);
                }
            }
        }
        notifyPopFinished(name);
    }

    /**
     * The manager needs no set-up of its own: it takes tasks as soon as it exists.
     */
    public boolean isInitialized() {
        return true;
    }

    public void requestShow(String name, Runnable show, int priority) {
        synchronized (this) {
            if (!registered.contains(name)) {
                LogUtils.w(TAG, "requestShow of unregistered task ", name);
                return;
            }
            if (showing != null) {
                waiting.add(new Request(name, show, priority));
                return;
            }
            showing = name;
        }
        show.run();
    }

    public void notifyPopFinished(String name) {
        Request next = null;
        synchronized (this) {
            if (name == null || !name.equals(showing)) {
                return;
            }
            showing = null;
            for (Request request : waiting) {
                if (next == null || request.priority < next.priority) {
                    next = request;
                }
            }
            if (next != null) {
                waiting.remove(next);
                showing = next.name;
            }
        }
        if (next != null) {
            next.show.run();
        }
    }
}
