package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.eventbus.event;

/**
 * The order in which posted events reach subscribers: a high-priority event is handled before the
 * normal ones queued with it.
 */
public enum EventPriority {
    PRIORITY_NORMAL,
    PRIORITY_HIGH
}
