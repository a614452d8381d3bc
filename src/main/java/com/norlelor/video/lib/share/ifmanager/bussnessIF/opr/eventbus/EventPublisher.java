/*
 * Delivers posted events synchronously to each subscriber whose getEventTypes list contains the
 * event's type, by draining a queue. A post made during delivery, from a subscriber or from
 * another thread, is only queued, and the loop already running delivers it. The queue lock guards
 * both the queue and the delivering flag. The subscriber list is copy-on-write, so subscribing or
 * unsubscribing mid-delivery leaves the loop's current pass unchanged.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.BaseEvent;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.EventPriority;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The EventBus an owner (a controller) publishes on. Each posted event goes to every subscriber
 * listing its type; events posted while one is being delivered are queued and delivered after it,
 * high-priority ones first.
 */
public class EventPublisher<T> implements EventBus<T> {
    private final List<EventSubscriber<T>> subscribers = new CopyOnWriteArrayList<>();
    private final List<BaseEvent<T>> queue = new ArrayList<>();
    private boolean delivering;

    @Override
    public void subscribe(EventSubscriber<T> subscriber) {
        // Null and duplicate subscribers are ignored, so a subscriber sits in the list at most
        // once.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public void unsubscribe(EventSubscriber<T> subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Drops every subscriber and every event still queued.
     */
    public void clear() {
        subscribers.clear();
        synchronized (queue) {
            queue.clear();
        }
    }

    @Override
    public void post(BaseEvent<T> event) {
        if (event == null) {
            return;
        }
        synchronized (queue) {
            if (event.getPriority() == EventPriority.PRIORITY_HIGH) {
                int index = 0;
                // A high event goes after the high events already queued and before every normal
                // one: with [H1, N1] queued, posting H2 gives [H1, H2, N1].
                while (index < queue.size() && queue.get(index).getPriority() == EventPriority.PRIORITY_HIGH) {
                    index++;
                }
                queue.add(index, event);
            } else {
                queue.add(event);
            }
            if (delivering) {
                return;
            }
            delivering = true;
        }
        while (true) {
            BaseEvent<T> next;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    delivering = false;
                    return;
                }
                next = queue.remove(0);
            }
            for (EventSubscriber<T> subscriber : subscribers) {
                List<T> types = subscriber.getEventTypes();
                if (types != null && types.contains(next.getType())) {
                    // The Observer's Observable argument is passed as null, and the event itself
                    // is the argument.
                    subscriber.update(null, next);
                }
            }
        }
    }
}
