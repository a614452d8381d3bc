package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

import java.io.Serializable;

/**
 * The app a promotion offers: its package name and where its APK is downloaded from (part of the
 * promotion message the server sends, kept in the promotion cache).
 */
public class PromotionAppInfo implements Serializable {
    private String appPckName;
    private String appDownloadUrl;

    public String getAppPckName() {
        return appPckName;
    }

    public void setAppPckName(String appPckName) {
        this.appPckName = appPckName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    @Override
    public String toString() {
        return "PromotionAppInfo{appPckName=" + appPckName + ", appDownloadUrl=" + appDownloadUrl + "}";
    }
}
