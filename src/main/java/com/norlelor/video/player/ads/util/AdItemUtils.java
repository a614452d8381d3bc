package com.norlelor.video.player.ads.util;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.AdTypes;

/**
 * Kinds of an ad item, from its ad type (1 front roll, 2 middle roll), delivery type, template and
 * click-through type (AdTypes). A null item is of no kind.
 */
public class AdItemUtils {
    /** A brief roll: the standard brief roll or the brief recap combined roll. */
    public static boolean isBriefAd(AdItem item) {
        return item != null && (item.adDeliverType == AdTypes.AdDeliverType.BRIEF_STD_ROLL || item.adDeliverType == AdTypes.AdDeliverType.BRIED_RECAP_COMB_ROLL);
    }

    /** An original (content-made) roll. */
    public static boolean isOriginAd(AdItem item) {
        return item != null && item.adDeliverType == AdTypes.AdDeliverType.ORIGINAL_ROLL;
    }

    /** A "qi show" bubble ad. */
    public static boolean isQiBubbleAd(AdItem item) {
        return item != null && item.templateType == AdTypes.AdTemplateType.QI_SHOW;
    }

    /** A true-view roll, which the user may skip. */
    public static boolean isTrueView(AdItem item) {
        return item != null && item.adDeliverType == AdTypes.AdDeliverType.TRUE_VIEW;
    }

    public static boolean isFrontPasterAd(AdItem item) {
        return item != null && item.adType == 1;
    }

    public static boolean isMiddlePasterAd(AdItem item) {
        return item != null && item.adType == 2;
    }

    /** The ad jumps to an on-demand video's detail page. */
    public static boolean isJumpVodDetail(AdItem item) {
        return item != null && item.clickThroughType == AdTypes.AdClickThroughType.VIDEO;
    }

    /** A roll (front or middle) whose click opens a landing page of its own. */
    public static boolean isDetailAd(AdItem item) {
        return item != null && (item.adType == 1 || item.adType == 2) && !isJumpVodDetail(item) && item.clickThroughType > AdTypes.AdClickThroughType.DEFAULT;
    }

    /** A roll (front or middle) whose click opens an on-demand video's detail page. */
    public static boolean isVodDetailAd(AdItem item) {
        return item != null && (item.adType == 1 || item.adType == 2) && isJumpVodDetail(item);
    }

    /** The menu's ad detail entry is offered for this ad. */
    public static boolean isDetailSupported(AdItem item) {
        return isDetailAd(item) || isVodDetailAd(item);
    }

    /** The right-key jump hint applies to rolls (front or middle) only. */
    public static boolean isJumpHintSupported(AdItem item) {
        return item != null && (item.adType == 1 || item.adType == 2);
    }

    /** Brief rolls and "qi show" bubbles take no click-through, so their hint is blocked. */
    public static boolean isJumpHintBlocked(AdItem item) {
        return isBriefAd(item) || isQiBubbleAd(item);
    }

    /** With no click-through address there is nothing to jump to. */
    public static boolean isJumpHintDisabled(AdItem item) {
        return item == null || item.clickThroughUrl == null || item.clickThroughUrl.length() == 0;
    }
}
