/*
 * Capability interface for tab pages that can refresh on demand.
 */
package com.norlelor.video.app.epg.home.component.homepage;

public interface TabPageRefreshable extends TabPageMarker {
    void refresh();
}
