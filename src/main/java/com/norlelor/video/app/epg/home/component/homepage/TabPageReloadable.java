/*
 * Capability interface for tab pages that can reload on demand.
 */
package com.norlelor.video.app.epg.home.component.homepage;

public interface TabPageReloadable extends TabPageMarker {
    void reload();
}
