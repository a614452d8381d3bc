/*
 * Capability interface with no methods of its own; it only carries the TabPageMarker type.
 */
package com.norlelor.video.app.epg.home.component.homepage;

public interface TabPageCallback extends TabPageMarker {

}
