package com.norvabex.ads.constants;

/**
 * Stand-in for the Cupid ad SDK's ad events.
 */
public enum AdEvent {
    AD_EVENT_IMPRESSION,
    AD_EVENT_START,
    AD_EVENT_STOP,
    AD_EVENT_CLICK
}
