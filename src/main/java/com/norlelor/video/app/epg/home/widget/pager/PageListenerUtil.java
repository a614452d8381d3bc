/*
 * Answers false for any listener, so isListenerSuppressed never reports a listener as suppressed.
 */
package com.norlelor.video.app.epg.home.widget.pager;

public abstract class PageListenerUtil {
    public static boolean isListenerSuppressed(HomePageChangeListener listener) {
        return false;
    }
}
