package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event.BaseEvent;

/**
 * A small typed event bus: subscribers name the event types they want; posted events reach them
 * on the posting thread.
 */
public interface EventBus<T> {
    void subscribe(EventSubscriber<T> subscriber);

    void unsubscribe(EventSubscriber<T> subscriber);

    void post(BaseEvent<T> event);
}
