package com.norlelor.video.app.epg.home.data.hdata.task;

import com.norlelor.video.app.epg.ads.exit.ExitAppData;
import com.norlelor.video.app.epg.ads.exit.presenter.ExitAdCacheEntry;
import com.norlelor.video.app.epg.ads.exit.presenter.ExitAdCallback;
import com.norlelor.video.app.epg.ads.model.ExitAppAdModel;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norvabex.ads.CupidAd;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Requests the exit dialog's ad of the day from the ad client and keeps it (or that there is none)
 * in ExitAppData for the day; the callback, when given, hears how the request ended.
 */
public class AdDataLoader extends Job {
    private static final String TAG = "AdDataLoader";
    /** The ad zone of the exit dialog's ad. */
    private static final String EXIT_AD_ZONE_ID = "exit";
    private final ExitAdCallback callback;

    public AdDataLoader() {
        this(null);
    }

    public AdDataLoader(ExitAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doWork() {
        load();
    }

    /**
     * Asks the ad client for the exit zone's ad. With a callback, it hears the outcome (and keeps
     * the day's cache entry); without one (the daily start-up job), the entry is kept here.
     */
    public void load() {
        ExitAppAdModel adModel = null;
        try {
            CupidAd cupidAd = AdsClientUtils.getInstance().getCupidAdByAdZoneIdAndTimeSlice(0, EXIT_AD_ZONE_ID, "");
            if (cupidAd != null) {
                adModel = new ExitAppAdModel();
                adModel.setAdId(cupidAd.getAdId());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "exit ad request failed: ", e);
            if (callback != null) {
                callback.onRequestFailed();
            } else {
                keep(null);
            }
            return;
        }
        LogUtils.d(TAG, "exit ad: ", adModel != null ? adModel.getAdId() : "none");
        if (callback == null) {
            keep(adModel);
        } else if (adModel == null) {
            callback.onNoAdData();
        } else {
            callback.onAdLoaded(adModel, null);
        }
    }

    private static void keep(ExitAppAdModel adModel) {
        ExitAdCacheEntry.setRequested(true);
        ExitAdCacheEntry.setSuccess(adModel != null);
        ExitAppData.setRecommendData(new ExitAdCacheEntry(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), adModel));
    }
}
