package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

/**
 * The full-screen login guide shown at start in place of a startup ad. It is enabled only by a
 * startup ad of that kind; the ad stand-in answers none, so it stays off.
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
