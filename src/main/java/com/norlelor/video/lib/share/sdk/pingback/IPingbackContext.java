package com.norlelor.video.lib.share.sdk.pingback;

/**
 * Pingback items a page (usually its activity) holds for the pingbacks sent from it.
 */
public interface IPingbackContext {
    PingbackItem getItem(String key);

    void setItem(String key, PingbackItem item);

    void setPingbackValueProvider(IPingbackValueProvider provider);
}
