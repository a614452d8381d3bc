package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.state;

import android.view.KeyEvent;

/**
 * State the web pages read from the home screen: whether the server's dynamic settings have
 * arrived (the web parallel session and debugging depend on them) and when the user last pressed
 * a key.
 */
public class WebStateManager {
    private static final WebStateManager sInstance = new WebStateManager();
    private volatile boolean dynamicReady;
    private volatile long lastKeyTime;

    public static WebStateManager get() {
        return sInstance;
    }

    public void onKeyEvent(KeyEvent event) {
        lastKeyTime = event.getEventTime();
    }

    public long getLastKeyTime() {
        return lastKeyTime;
    }

    public void setDynamicReady(boolean ready) {
        dynamicReady = ready;
    }

    public boolean isDynamicReady() {
        return dynamicReady;
    }
}
