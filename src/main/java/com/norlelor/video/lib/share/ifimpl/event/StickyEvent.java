package com.norlelor.video.lib.share.ifimpl.event;

/**
 * Posted sticky on EventBus when the home screen's preview (the start screen's content) has
 * completed, so that a subscriber registering afterwards still receives it.
 */
public class StickyEvent {
}
