package com.norlelor.video.app.epg.ads.boot;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * State of the boot (power-on) ad that AdBootJob asks for when the home screen starts with its
 * preview. No ad source is joined to this build (the ad stand-in answers none), so the request
 * ends with no ad and nothing is shown.
 */
public class AdBootManager {
    private static final String TAG = "AdBootManager";
    private static final AdBootManager sInstance = new AdBootManager();
    private volatile boolean requested;
    private volatile boolean hasAd;

    public static AdBootManager get() {
        return sInstance;
    }

    /**
     * Asks for the boot ad once per run.
     */
    public void requestAd() {
        if (requested) {
            return;
        }
        requested = true;
        hasAd = false;
        LogUtils.i(TAG, "boot ad requested, ad available = ", hasAd);
    }

    public boolean hasAd() {
        return hasAd;
    }

    public void release() {
        LogUtils.i(TAG, "release");
        requested = false;
        hasAd = false;
    }
}
