/*
 * Plain data holder for the exit dialog's ad. Each setter stores one field and its getter returns
 * it unchanged, with no checks and no derived values. Fields start at Java defaults (0, null,
 * false) except the click type, which starts at NONE.
 */
package com.norlelor.video.app.epg.ads.model;

import android.graphics.Bitmap;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.ads.AdsConstants;

/**
 * The exit dialog's ad: its id, image, what a click opens and whether it may open it, and the QR
 * code (with title and description) shown instead of a jump.
 */
public class ExitAppAdModel {
    private int adId;
    private String adImageUrl;
    /**
     * Starts at NONE, so a model whose click type was never set reports NONE rather than null.
     * setAdClickType can still store null.
     */
    private AdsConstants.AdClickType adClickType = AdsConstants.AdClickType.NONE;
    private boolean enableJumping;
    /**
     * Read through shouldShowQr rather than an is-getter. It reports false until setShowQr(true)
     * is called.
     */
    private boolean showQr;
    private Bitmap qrBitmap;
    private String mQrTitle;
    private String mQrDesc;

    public int getAdId() {
        return this.adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdImageUrl() {
        return this.adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public AdsConstants.AdClickType getAdClickType() {
        return this.adClickType;
    }

    public void setAdClickType(AdsConstants.AdClickType adClickType) {
        this.adClickType = adClickType;
    }

    public boolean isEnableJumping() {
        return this.enableJumping;
    }

    public void setEnableJumping(boolean enableJumping) {
        this.enableJumping = enableJumping;
    }

    public boolean shouldShowQr() {
        return this.showQr;
    }

    public void setShowQr(boolean showQr) {
        this.showQr = showQr;
    }

    public Bitmap getQrBitmap() {
        return this.qrBitmap;
    }

    public void setQrBitmap(Bitmap qrBitmap) {
        this.qrBitmap = qrBitmap;
    }

    /**
     * Pairs with setQrTitle despite the differing name, and returns null until that setter runs.
     */
    public String getmQrTitle() {
        return this.mQrTitle;
    }

    public void setQrTitle(String qrTitle) {
        this.mQrTitle = qrTitle;
    }

    /**
     * Pairs with setQrDesc and returns null until it is set.
     */
    public String getmQrDesc() {
        return this.mQrDesc;
    }

    public void setQrDesc(String qrDesc) {
        this.mQrDesc = qrDesc;
    }
}
