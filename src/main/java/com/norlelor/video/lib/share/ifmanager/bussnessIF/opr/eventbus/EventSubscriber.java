package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus;

import java.util.List;
import java.util.Observer;

/**
 * A subscriber of an EventBus: it is updated (with the event as the argument) for the event types
 * it lists.
 */
public interface EventSubscriber<T> extends Observer {
    List<T> getEventTypes();
}
