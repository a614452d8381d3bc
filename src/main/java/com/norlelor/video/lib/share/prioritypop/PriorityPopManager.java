package com.norlelor.video.lib.share.prioritypop;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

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
    /** Task states by name: 0 queued, 1 showing, 3 finished or given up. */
    private final Map<String, Integer> states = new HashMap<>();
    private final List<PriorityPopListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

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

    public static PriorityPopManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void addListener(PriorityPopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean contains(String name) {
        return containsTask(name);
    }

    /**
     * Queues a task; a timed task that has not shown within its timeout is given up.
     */
    public void enqueue(final PriorityPopTask task) {
        if (task == null) {
            return;
        }
        register(task);
        setState(task.getName(), 0);
        if (task.getTimeout() > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getState(task.getName()) == 0) {
                        LogUtils.i(TAG, "task timed out: ", task.getName());
                        setState(task.getName(), 3);
                        removeTask(task.getName());
                    }
                }
            }, task.getTimeout());
        }
    }

    /**
     * The queued task of that name is ready to show: it shows now or when the showing one finishes.
     */
    public void registerTask(final String name, final Runnable show, int priority) {
        requestShow(name, new Runnable() {
            @Override
            public void run() {
                setState(name, 1);
                for (PriorityPopListener listener : listeners) {
                    listener.onPopStart(name);
                }
                show.run();
            }
        }, priority);
    }

    /**
     * The task of that name is done: it leaves the queue and the next waiting one shows.
     */
    public void finish(String name) {
        synchronized (this) {
            registered.remove(name);
            for (int i = waiting.size() - 1; i >= 0; i--) {
                if (waiting.get(i).name.equals(name)) {
                    waiting.remove(i);
                }
            }
        }
        setState(name, 3);
        notifyPopFinished(name);
    }

    /** Registers a task and asks to show it (shows now or in its turn), as registerTask shows it. */
    public void addPop(String name, Runnable show, int priority) {
        register(PriorityPopTask.create(name));
        registerTask(name, show, priority);
    }

    /** The task no longer shows: it leaves the queue. */
    public void cancelPop(String name) {
        removeTask(name);
    }

    /** The task's pop-up is handled outside the queue (e.g. the TV maker's store upgrades): it leaves the queue. */
    public void handlePop(String name) {
        setState(name, 3);
        removeTask(name);
    }

    public synchronized int getState(String name) {
        Integer state = states.get(name);
        return state == null ? -1 : state;
    }

    public synchronized void setState(String name, int state) {
        states.put(name, state);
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
