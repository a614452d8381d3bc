package com.norlelor.video.app.epg.ads.giantscreen.model;

import android.graphics.Bitmap;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.AdsConstants;

/**
 * The data of a giant-screen (or full-screen spotlight) ad: how it is displayed, its cover and
 * where a click on it leads.
 */
public class GiantScreenAdData {
    /** 1: shown over the page once the start preview is complete and the cover is ready. */
    public int displayType;
    /** Delivered in addition to the start ad; shown under the same conditions as displayType 1. */
    public boolean addDelivery;
    public Bitmap coverBitmap;
    public JumpModel jumpModel;

    /** Where a click on the ad leads, and whether it may lead anywhere. */
    public static class JumpModel {
        private AdsConstants.AdClickType adClickType = AdsConstants.AdClickType.NONE;
        private boolean enableJumping;

        public AdsConstants.AdClickType getAdClickType() {
            return adClickType;
        }

        public void setAdClickType(AdsConstants.AdClickType adClickType) {
            this.adClickType = adClickType;
        }

        public boolean isEnableJumping() {
            return enableJumping;
        }

        public void setEnableJumping(boolean enableJumping) {
            this.enableJumping = enableJumping;
        }
    }
}
