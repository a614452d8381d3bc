package com.norvabex.ads;

/**
 * Stand-in for one ad of the Cupid ad SDK (the SDK serves none here).
 */
public class CupidAd {
    private final int adId;

    public CupidAd(int adId) {
        this.adId = adId;
    }

    public int getAdId() {
        return adId;
    }
}
