package com.norlelor.video.player.ads;

import com.norlelor.sdk.player.Parameter;

import java.util.HashMap;

/**
 * The ad display settings and hint texts that the ad views read (AdProfile holds them): whether ads
 * and the jump hint may show, the key texts of the hints, the dynamic guide tips by type, and the
 * listeners told when a purchase tip of their guide type is set.
 */
public interface AdProfile2 {
    /** Told when a purchase (guide) tip of the type it registered for is set. */
    interface AdPurchaseTipListener {
        void onPurchaseTip();
    }

    String getSkipAdText();

    String getCommonActionText();

    String getHidePausedAdText();

    /** The key text of the click-through (right key) hint. */
    String getClickThroughAdText();

    boolean isPurchaseTipShown();

    boolean isEnableShow();

    boolean isEnableShowJumpHint();

    boolean isOpenAdVipGuide();

    HashMap<Integer, Parameter> getDynamicGuideTips();

    int[] getEnjoyViewOffsets();

    boolean isNeedMidAdCommingToast();

    boolean isShowH5Guide();

    void addPurchaseTipListener(int guideType, AdPurchaseTipListener listener);
}
