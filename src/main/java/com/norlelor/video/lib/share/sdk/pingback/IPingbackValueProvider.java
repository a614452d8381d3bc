package com.norlelor.video.lib.share.sdk.pingback;

/**
 * Gives a pingback context the item for a key it holds no item for; null when it has none either.
 */
public interface IPingbackValueProvider {
    PingbackItem getValue(String key);
}
