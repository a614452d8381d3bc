package com.norlelor.video.app.player.framework;

/**
 * Base of the events that may be registered sticky: the framework keeps the last one posted of
 * each class and hands it to a sticky receiver when it registers.
 */
public abstract class EventType {
}
