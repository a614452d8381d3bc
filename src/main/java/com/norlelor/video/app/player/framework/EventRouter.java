/*
 * Routes player events to receivers by class. The receiver and sticky maps are guarded by the
 * router's own lock, and the buffer of events from other threads by a separate lock. dispatch
 * copies the receiver list under the lock and calls receivers outside it, so a receiver may
 * register or unregister during delivery without changing who gets the current event. Only
 * EventType events become sticky, stored under their exact class. After release nothing more is
 * dispatched or buffered.
 */
package com.norlelor.video.app.player.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's event bus: receivers register by event class (a higher priority is called first;
 * equal priorities in registration order); a posted event goes to the receivers of its class on the
 * main thread. An event posted from another thread waits in a buffer for the main thread (unless it
 * is marked no-delay); forcePushBufferEvents delivers the waiting ones at once, in order. The last
 * event of each EventType class is kept for the current video period, so a sticky receiver gets it
 * at once when it registers; clearPeriodStickyEvent forgets them when the video ends.
 */
public class EventRouter {
    private static final class Entry {
        final EventReceiver receiver;
        final int priority;

        Entry(EventReceiver receiver, int priority) {
            this.receiver = receiver;
            this.priority = priority;
        }
    }

    /**
     * Looked up by the event's exact runtime class, so an event of a subclass never reaches
     * receivers registered for its superclass.
     */
    private final Map<Class<?>, List<Entry>> receivers = new HashMap<>();
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object> bufferedEvents = new ArrayList<>();
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            forcePushBufferEvents();
        }
    };
    /**
     * volatile so that a post from another thread sees a release made on the main thread.
     */
    private volatile boolean released;

    public <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        registerReceiver(eventClass, receiver, 0);
    }

    public synchronized <T> void registerReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority) {
        if (eventClass == null || receiver == null) {
            return;
        }
        List<Entry> list = receivers.get(eventClass);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(eventClass, list);
        }
        // Registering the same receiver again for a class does nothing, and it keeps its first
        // priority.
        for (Entry entry : list) {
            if (entry.receiver == receiver) {
                return;
            }
        }
        // A new entry goes before the first one with a strictly lower priority, or at the end.
        // With priorities [5, 0, 0], a new 3 goes to index 1 and a new 0 goes to index 3, after
        // the earlier zeros.
        int index = list.size();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).priority < priority) {
                index = i;
                break;
            }
        }
        list.add(index, new Entry(receiver, priority));
    }

    public <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        registerStickyReceiver(eventClass, receiver, 0);
    }

    @SuppressWarnings("unchecked")
    public <T extends EventType> void registerStickyReceiver(Class<T> eventClass, EventReceiver<T> receiver, int priority) {
        // The receiver is registered first and then handed the current sticky event directly on
        // the caller's thread, not through the main thread.
        registerReceiver(eventClass, receiver, priority);
        Object sticky;
        synchronized (this) {
            sticky = stickyEvents.get(eventClass);
        }
        if (sticky != null) {
            receiver.onReceive((T) sticky);
        }
    }

    public synchronized <T> void unregisterReceiver(Class<T> eventClass, EventReceiver<T> receiver) {
        List<Entry> list = receivers.get(eventClass);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Only the first match is removed; since duplicate registration is refused, that is
            // the only one.
            if (list.get(i).receiver == receiver) {
                list.remove(i);
                return;
            }
        }
    }

    public void postEvent(Object event) {
        if (event == null || released) {
            return;
        }
        boolean noDelay = event instanceof EventType && ((EventType) event).isNoDelay();
        // On the main thread, buffered events are delivered first, so older posts from other
        // threads arrive before this newer event.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forcePushBufferEvents();
            dispatch(event);
        } else if (noDelay) {
            // A no-delay event is delivered at once on the posting thread, possibly overtaking
            // events still waiting in the buffer.
            dispatch(event);
        } else {
            synchronized (bufferedEvents) {
                bufferedEvents.add(event);
            }
            // One post per event is queued; later runs that find the buffer already emptied return
            // at once.
            mainHandler.post(flushRunnable);
        }
    }

    public void forcePushBufferEvents() {
        List<Object> pending;
        synchronized (bufferedEvents) {
            if (bufferedEvents.isEmpty()) {
                return;
            }
            // The buffer is copied and cleared under its lock and delivered outside it. Events
            // posted while this delivery runs go into a fresh buffer.
            pending = new ArrayList<>(bufferedEvents);
            bufferedEvents.clear();
        }
        for (Object event : pending) {
            dispatch(event);
        }
    }

    public synchronized void clearPeriodStickyEvent() {
        stickyEvents.clear();
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Object event) {
        if (released) {
            return;
        }
        List<Entry> targets;
        synchronized (this) {
            if (event instanceof EventType) {
                // The sticky copy is stored even when the class has no receivers yet, so a sticky
                // receiver registering later still gets it.
                stickyEvents.put(event.getClass(), event);
            }
            List<Entry> list = receivers.get(event.getClass());
            targets = list == null ? null : new ArrayList<>(list);
        }
        if (targets == null) {
            return;
        }
        for (Entry entry : targets) {
            entry.receiver.onReceive(event);
        }
    }

    public synchronized void release() {
        // dispatch checks the flag only at its start, so a delivery already past that check still
        // reaches the receivers it has copied.
        released = true;
        receivers.clear();
        stickyEvents.clear();
        synchronized (bufferedEvents) {
            bufferedEvents.clear();
        }
        // Drops any flush runs still queued on the main thread.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
