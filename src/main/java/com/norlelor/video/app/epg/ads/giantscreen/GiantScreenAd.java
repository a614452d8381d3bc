package com.norlelor.video.app.epg.ads.giantscreen;

/**
 * A giant-screen ad of the home page: it shows itself once its conditions hold and hears the
 * status changes of the page it lies on.
 */
public interface GiantScreenAd {
    void onStatusChanged(int status);

    void tryShow();
}
