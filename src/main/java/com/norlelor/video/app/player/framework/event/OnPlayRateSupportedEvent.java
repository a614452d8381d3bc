/*
 * Reports whether a given int play rate is supported, as a final rate and flag pair without a
 * video.
 */
package com.norlelor.video.app.player.framework.event;

import com.norlelor.video.app.player.framework.EventType;

/**
 * Whether a play rate is supported.
 */
public class OnPlayRateSupportedEvent extends EventType {
    private final int rate;
    private final boolean isSupported;

    /**
     * The rate is any int, not range-checked, and its unit is not defined here.
     */
    public OnPlayRateSupportedEvent(int rate, boolean isSupported) {
        this.rate = rate;
        this.isSupported = isSupported;
    }

    public int getRate() {
        return rate;
    }

    public boolean isSupported() {
        return isSupported;
    }

    @Override
    public String toString() {
        return "OnPlayRateSupportedEvent{" + "rate=" + rate + ", isSupported=" + isSupported + "}";
    }
}
