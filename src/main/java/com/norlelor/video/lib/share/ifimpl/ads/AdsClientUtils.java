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
}
