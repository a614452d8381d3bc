package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

/**
 * The full-screen login guide shown at start in place of a startup ad: StartupPresenter enables
 * it while the guide shows, and the guide's dismiss turns it off.
 */
public class FullScreenLoginGuideManager {
    private static final FullScreenLoginGuideManager sInstance = new FullScreenLoginGuideManager();
    private volatile boolean enabled;

    public static FullScreenLoginGuideManager get() {
        return sInstance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
