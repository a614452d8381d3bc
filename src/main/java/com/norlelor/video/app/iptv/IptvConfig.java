package com.norlelor.video.app.iptv;

/**
 * IPTV switches read by the player: off in this build, and no IPTV corner art.
 */
public class IptvConfig {
    public static boolean isIptvEnabled() {
        return false;
    }

    public static boolean isIptvFlagEnabled() {
        return false;
    }

    public static int getFreeToPayCornerResId() {
        return 0;
    }
}
