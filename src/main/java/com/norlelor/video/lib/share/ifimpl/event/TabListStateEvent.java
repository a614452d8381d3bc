package com.norlelor.video.lib.share.ifimpl.event;

/**
 * The state of a composite tab's sub tab list, posted sticky on the data bus: 0 the page stopped
 * scrolling, 1 it scrolls, 2 show the tab list, 3 hide it.
 */
public class TabListStateEvent {
    public final int state;

    public TabListStateEvent(int state) {
        this.state = state;
    }
}
