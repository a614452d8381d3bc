package com.norlelor.video.lib.share.home.tab;

/**
 * Listener of the home tab bar that a tab page hands on to its content.
 */
public interface TabListener {
}
