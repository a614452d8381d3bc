package com.norlelor.video.app.epg.ads.giantscreen;

import android.content.Context;

import com.norlelor.uikit.card.Card;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * The home's giant screen ad: a full-screen ad shown over the focus tab, which then shrinks into
 * that tab's first card. The ad service answers no ad, so no giant ad is loaded and none is
 * shown; the manager keeps the card the ad would shrink into and its showing state.
 */
public class GiantScreenAdManager {
    private static final String TAG = "GiantScreenAdManager";
    private static final GiantScreenAdManager INSTANCE = new GiantScreenAdManager();
    private Context context;
    private Card firstCard;
    private boolean showing;
    private boolean adLoaded;

    public static GiantScreenAdManager get() {
        return INSTANCE;
    }

    public static GiantScreenAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        LogUtils.i(TAG, "init");
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isAdShowing() {
        return showing;
    }

    /**
     * The first content card of the focus tab, which a giant ad shrinks into.
     */
    public void checkFirstCard(Card card) {
        this.firstCard = card;
    }

    /**
     * Shows the loaded giant ad when the focus tab gets focus.
     */
    public void dealGiantAd(boolean isFocusTab) {
        if (!isFocusTab || !adLoaded || context == null || firstCard == null) {
            LogUtils.d(TAG, "dealGiantAd skipped, focus tab = ", isFocusTab, ", ad loaded = ", adLoaded);
            return;
        }
        showing = true;
    }

    /**
     * Scrolling the page ends a giant ad that is showing.
     */
    public void onPageScrolled() {
        showing = false;
    }

    public void onResume() {
        LogUtils.d(TAG, "onResume, showing = ", showing);
    }

    public void onDestroy() {
        showing = false;
        firstCard = null;
        context = null;
    }
}
