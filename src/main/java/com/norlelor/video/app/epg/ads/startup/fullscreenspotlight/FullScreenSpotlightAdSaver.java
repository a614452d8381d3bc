/*
 * Holds the shared state of one full-screen spotlight ad in a singleton: ad data, player, extra
 * params and status flags that callers read and write directly through public fields. reset
 * returns every field to its start value, with isAvailable back to true. The need-to-wait answer
 * is fetched from the ads client once and cached until reset, and the click type is derived from
 * the ad's jump model.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenspotlight;

import com.norlelor.video.app.epg.ads.giantscreen.model.GiantScreenAdData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.ads.AdsClientUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.AdsConstants;
import com.norlelor.video.lib.share.sdk.player.IAdPlayer;
import com.norvabex.ads.AdsClient;

import java.util.HashMap;

public class FullScreenSpotlightAdSaver {
    private static final FullScreenSpotlightAdSaver INSTANCE = new FullScreenSpotlightAdSaver();
    public GiantScreenAdData adData;
    public IAdPlayer adPlayer;
    public HashMap<String, Object> extraParams;
    public boolean isAdShown;
    public boolean isAvailable = true;
    public boolean isCallbackNeeded;
    public boolean isWaitCallbackChecked;
    private final AdsClient adsClient = AdsClientUtils.getInstance();

    private FullScreenSpotlightAdSaver() {
    }

    public static FullScreenSpotlightAdSaver getInstance() {
        return INSTANCE;
    }

    public void reset() {
        LogUtils.i("FullScreenSpotlightAdSaver/-Saver", "reset");
        this.isAdShown = false;
        this.extraParams = null;
        this.adPlayer = null;
        this.adData = null;
        this.isWaitCallbackChecked = false;
        this.isCallbackNeeded = false;
        this.isAvailable = true;
    }

    /**
     * The first call asks the ads client and stores the answer; later calls return the stored
     * value until reset clears isWaitCallbackChecked.
     */
    public boolean needWaitCallback() {
        LogUtils.i("FullScreenSpotlightAdSaver/-Saver", "needWaitCallback mIsCalledNeedWaitCallback = ", Boolean.valueOf(this.isWaitCallbackChecked));
        if (!this.isWaitCallbackChecked) {
            this.isWaitCallbackChecked = true;
            this.isCallbackNeeded = this.adsClient.needWaitCallback(2, null);
        }
        return this.isCallbackNeeded;
    }

    public boolean isClickable() {
        return getAdClickType() != AdsConstants.AdClickType.NONE;
    }

    /**
     * Returns NONE when there is no ad data, no jump model, or jumping is disabled, so isClickable
     * is false in all three cases.
     */
    public AdsConstants.AdClickType getAdClickType() {
        if (this.adData == null || this.adData.jumpModel == null || !this.adData.jumpModel.isEnableJumping()) {
            return AdsConstants.AdClickType.NONE;
        }
        return this.adData.jumpModel.getAdClickType();
    }

    /**
     * Gives "1" once isAdShown is set, otherwise "0".
     */
    public String getShowFlag() {
        return this.isAdShown ? "1" : "0";
    }
}
