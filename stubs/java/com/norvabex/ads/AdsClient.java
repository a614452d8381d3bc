package com.norvabex.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Cupid ad SDK's client (an outside ad SDK that can't be had). It serves no ads:
 * an ad response it is handed gets a result id, but no ad is found under it, and the events
 * reported for ads are only logged. No request of its own goes anywhere.
 */
public class AdsClient {
    private static final String TAG = "AdsClient";
    private static final AtomicInteger sResultIds = new AtomicInteger();
    private static volatile boolean sLog;
    private static volatile String sTvDomain = "";

    public static void initialise(Context context, boolean isDebug) {
        log("initialise debug=" + isDebug);
    }

    public static void SwitchCupidLog(boolean on) {
        sLog = on;
    }

    public static void setTvDomain(String domain) {
        sTvDomain = domain == null ? "" : domain;
    }

    /** What the ad SDK adds to the app's ad requests: nothing, as it asks for no ads. */
    public static String getRequestAppendString() {
        return "";
    }

    /** The ad SDK's log for a feedback upload. */
    public static String getFeedbackLog() {
        return "AdsClient stand-in: no ads served, tvDomain=" + sTvDomain;
    }

    /** Whether the start-up ad of the given type is still to come: never. */
    public boolean needWaitCallback(int type, Map<String, Object> properties) {
        return false;
    }

    /** Takes an ad response of the server and returns its result id. */
    public int onRequestMobileServerSucceededWithEncryptData(String response, String extra, String playerId) {
        int resultId = sResultIds.incrementAndGet();
        log("ad response taken, resultId=" + resultId);
        return resultId;
    }

    /** The ad of a slot in a result: none. */
    public CupidAd getCupidAdByAdZoneIdAndTimeSlice(int resultId, String adZoneId, String timeSlice) {
        return null;
    }

    public void onAdEvent(int adId, com.norvabex.ads.constants.AdEvent event, Map<String, ?> properties) {
        log("ad event " + event + " ad=" + adId);
    }

    public void onAdCardShowWithProperties(int resultId, com.norvabex.ads.constants.AdCard card, Map<String, ?> properties) {
        log("ad card shown " + card + " result=" + resultId);
    }

    public void updateAdProgress(int adId, int progress) {
    }

    public void onAdStarted(int adId) {
        log("ad started " + adId);
    }

    public void onAdClicked(int adId) {
        log("ad clicked " + adId);
    }

    private static void log(String msg) {
        if (sLog) {
            Log.d(TAG, msg);
        }
    }
}
