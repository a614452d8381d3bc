package org.velreren.basecore.imageloader.pingback;

import java.util.Map;

/**
 * What the app hands to {@link ImagePingbackManager}: who and where the images load for, the
 * sample rate and switches, and the sender of the finished image pingback.
 */
public interface InvokeInfo {
    String getUserId();

    int getScreenWidth();

    String getNetworkStatus();

    /** Params added to every image pingback. */
    Map<String, String> getCommonParams();

    /** One in this many loads is reported; 0 or less reports none. */
    long getQualityRate();

    boolean isNetworkAvailable();

    boolean isEnabled();

    boolean isDebugMode();

    void sendPingback(Map<String, ?> map);
}
