package com.norlelor.video.app.epg.ads.exit.presenter;

import com.norlelor.video.app.epg.ads.model.ExitAppAdModel;

/**
 * The exit ad of one day (date "yyyy-MM-dd"; no ad when the day's request failed or found none),
 * and whether that day's request has been made and found an ad.
 */
public class ExitAdCacheEntry {
    private static volatile boolean requested;
    private static volatile boolean success;
    private final String date;
    private final ExitAppAdModel adModel;

    public ExitAdCacheEntry(String date, ExitAppAdModel adModel) {
        this.date = date;
        this.adModel = adModel;
    }

    public static boolean isRequested() {
        return requested;
    }

    public static void setRequested(boolean isRequested) {
        requested = isRequested;
    }

    public static boolean isSuccess() {
        return success;
    }

    public static void setSuccess(boolean isSuccess) {
        success = isSuccess;
    }

    public String getDate() {
        return this.date;
    }

    public ExitAppAdModel getAdModel() {
        return this.adModel;
    }
}
