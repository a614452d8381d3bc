package com.norlelor.video.app.epg.home.component.homepage;

/**
 * Common marker for the tab page capability interfaces.
 */
public interface TabPageMarker {

}
