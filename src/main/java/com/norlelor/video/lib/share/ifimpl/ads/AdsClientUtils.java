package com.norlelor.video.lib.share.ifimpl.ads;

import com.norvabex.ads.AdsClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's ad client: one AdsClient for the process, the ad result id taken for each card, and
 * the ads of a channel that failed.
 */
public class AdsClientUtils {
    private static final AdsClient CLIENT = new AdsClient();
    private static final Map<Integer, Integer> RESULT_IDS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> ERROR_ADS = new ConcurrentHashMap<>();

    public static AdsClient getInstance() {
        return CLIENT;
    }

    public static void addResultId(int cardId, int resultId) {
        RESULT_IDS.put(cardId, resultId);
    }

    /** The failed ads of a channel are forgotten when its page loads again. */
    public static void clearErrorAd(String channelId) {
        if (channelId != null) {
            ERROR_ADS.remove(channelId);
        }
    }

    /** The s2 source value of cards of PUGC live ads. */
    private static final String S2_PUGC_LIVE_AD = "pugc_live_ad";

    /** Tells the ad client the ad was clicked (nothing without an ad id). */
    public static void sendAdClickPingback(Integer adId) {
        if (adId != null) {
            CLIENT.onAdClicked(adId);
        }
    }

    public static boolean isPUGCLiveAd(String s2) {
        return S2_PUGC_LIVE_AD.equals(s2);
    }

    /** The ad result id taken for the card (0 when none was). */
    public static int getAdResultId(String cardId) {
        try {
            Integer resultId = RESULT_IDS.get(Integer.parseInt(cardId));
            return resultId == null ? 0 : resultId;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
