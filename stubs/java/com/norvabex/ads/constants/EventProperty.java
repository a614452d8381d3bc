package com.norvabex.ads.constants;

/**
 * Stand-in for the Cupid ad SDK's event property keys; value() is the key put in an event's
 * property map.
 */
public enum EventProperty {
    EVENT_PROP_KEY_AD_ZONE_ID("adZoneId"),
    EVENT_PROP_KEY_TIME_SLICE("timeSlice"),
    EVENT_PROP_KEY_CLICK_AREA("clickArea"),
    EVENT_PROP_KEY_PLAY_DURATION("playDuration");

    private final String key;

    EventProperty(String key) {
        this.key = key;
    }

    public String value() {
        return key;
    }
}
