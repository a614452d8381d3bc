package com.norlelor.video.app.epg.home;

/**
 * Stops the home screen from refreshing its tab list on resume while a reason is set.
 */
public class TabUpdateBlocker {
    public static final TabUpdateBlocker instance = new TabUpdateBlocker();
    private volatile String reason;

    public boolean isBlocked() {
        return reason != null;
    }

    public String getReason() {
        return reason;
    }

    public void block(String reason) {
        this.reason = reason;
    }

    public void unblock() {
        this.reason = null;
    }
}
