package com.norlelor.video.app.epg.ads.exit.presenter;

import android.graphics.drawable.Drawable;

import com.norlelor.video.app.epg.ads.model.ExitAppAdModel;

/**
 * How the exit ad's request ends: an ad with its image, a failed or timed-out request, or no ad.
 */
public interface ExitAdCallback {
    void onAdLoaded(ExitAppAdModel adModel, Drawable imgDrawable);

    void onRequestFailed();

    void onNoAdData();

    void onRequestTimeout();
}
