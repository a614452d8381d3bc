package com.norlelor.video.app.epg.home.data.provider;

import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.IBannerAdProvider;

/**
 * The home's side of the banner and feed ad requests (created by name through IfManagerProvider):
 * the network the device is on, "wifi", "wired" (any other connection) or "none".
 */
public class BannerAdProvider extends IBannerAdProvider.Wrapper {
    private static final BannerAdProvider INSTANCE = new BannerAdProvider();

    private BannerAdProvider() {
    }

    public static BannerAdProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getAdNetworkInfo() {
        if (!NetworkUtils.isNetworkAvaliable()) {
            return "none";
        }
        return NetworkUtils.isWifiConnected() ? "wifi" : "wired";
    }
}
