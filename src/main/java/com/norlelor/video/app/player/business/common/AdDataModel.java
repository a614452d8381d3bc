/*
 * Holds the ad item the player last reported so that overlay code can ask what kind of ad is on
 * screen. Ad-info events with what 100 set mAdItem, and both the ad-end state event and onDestroy
 * clear it. Every query reads that one field, so answers describe the latest reported ad until it
 * ends. Most queries delegate to AdItemUtils, while isAdPlaying and getAdType read adType
 * directly.
 */
package com.norlelor.video.app.player.business.common;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnAdInfoEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.ads.util.AdItemUtils;

public final class AdDataModel implements DataModel {
    private static final String TAG = "AdDataModel";
    /**
     * Null when no ad is current; it is set only by ad-info events with what 100.
     */
    private AdItem mAdItem;
    private final EventReceiver<OnAdInfoEvent> mOnAdInfoEventReceiver = new EventReceiver<OnAdInfoEvent>() {
        public void onReceive(OnAdInfoEvent event) {
            // Events with any other what code leave the stored item unchanged.
            if (event.getWhat() == 100) {
                AdItem adItem = (AdItem) event.getExtra();
                AdDataModel.this.mAdItem = adItem;
                LogUtils.d(AdDataModel.TAG, "onAdInfo adItem=", adItem);
            }
        }
    };
    private final EventReceiver<OnPlayerStateEvent> mOnPlayerStateEventEventReceiver = new EventReceiver<OnPlayerStateEvent>() {
        public void onReceive(OnPlayerStateEvent event) {
            if (event.getState() == OnPlayState.ON_AD_END) {
                LogUtils.d(AdDataModel.TAG, "ON_AD_END");
                // Clearing here makes the queries answer for no ad, for example 0 from getAdType
                // and false from isAdPlaying.
                AdDataModel.this.mAdItem = null;
            }
        }
    };

    public AdDataModel(OverlayContext context) {
        context.registerReceiver(OnAdInfoEvent.class, this.mOnAdInfoEventReceiver);
        context.registerReceiver(OnPlayerStateEvent.class, this.mOnPlayerStateEventEventReceiver);
    }

    public boolean isBriefAdPlaying() {
        boolean isBrief = AdItemUtils.isBriefAd(this.mAdItem);
        LogUtils.d(TAG, "isBrief return ", Boolean.valueOf(isBrief));
        return isBrief;
    }

    public boolean isOriginAdPlaying() {
        boolean isOriginAd = AdItemUtils.isOriginAd(this.mAdItem);
        LogUtils.d(TAG, "isOriginAd = ", Boolean.valueOf(isOriginAd));
        return isOriginAd;
    }

    public boolean isQiBubbleAdPlaying() {
        boolean isQiBubbleAd = AdItemUtils.isQiBubbleAd(this.mAdItem);
        LogUtils.d(TAG, "isQiBubbleAdPlaying = ", Boolean.valueOf(isQiBubbleAd));
        return isQiBubbleAd;
    }

    public boolean isContentAdPlaying() {
        // The check short-circuits, so when the brief check matches, isOriginAdPlaying and its log
        // line are skipped.
        boolean ret = isBriefAdPlaying() || isOriginAdPlaying();
        LogUtils.d(TAG, "isContentAd = ", Boolean.valueOf(ret));
        return ret;
    }

    public boolean isAdPlaying() {
        // Returns false for a null item. Otherwise only adType 1, 2, 10, 12, 1000 or 1001 counts,
        // so an item of type 5, for example, still gives false.
        return this.mAdItem != null && (this.mAdItem.adType == 1 || this.mAdItem.adType == 2 || this.mAdItem.adType == 12 || this.mAdItem.adType == 10 || this.mAdItem.adType == 1000 || this.mAdItem.adType == 1001);
    }

    public int getAdType() {
        if (this.mAdItem != null) {
            return this.mAdItem.adType;
        }
        // Returned when no item is held; a held item returns its adType unchanged.
        return 0;
    }

    public boolean isDetailSupport() {
        return AdItemUtils.isDetailSupported(this.mAdItem);
    }

    public boolean isFrontPasterAdPlaying() {
        return AdItemUtils.isFrontPasterAd(this.mAdItem);
    }

    public boolean isMiddlePasterAdPlaying() {
        return AdItemUtils.isMiddlePasterAd(this.mAdItem);
    }

    public boolean isTrueViewPlaying() {
        return AdItemUtils.isTrueView(this.mAdItem);
    }

    public boolean isJumpVodDetail() {
        return AdItemUtils.isJumpVodDetail(this.mAdItem);
    }

    public void onDestroy() {
        this.mAdItem = null;
    }
}
