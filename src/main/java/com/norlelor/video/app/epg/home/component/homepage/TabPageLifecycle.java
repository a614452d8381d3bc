/*
 * Capability interface for tab pages told when they are shown, hidden, focused in and focused out.
 */
package com.norlelor.video.app.epg.home.component.homepage;

public interface TabPageLifecycle extends TabPageMarker {
    void onShow();

    void onHide();

    void onFocusIn();

    void onFocusOut();
}
