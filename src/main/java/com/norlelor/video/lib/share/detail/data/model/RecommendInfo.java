package com.norlelor.video.lib.share.detail.data.model;

/**
 * What a detail page recommends.
 */
public class RecommendInfo {
    private boolean purchased;

    /** The recommended course has been bought by the user. */
    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
