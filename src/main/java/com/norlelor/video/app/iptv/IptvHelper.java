package com.norlelor.video.app.iptv;

/**
 * IPTV hooks of the home start, in the manner of IPTVInterface_share: this build is no IPTV
 * build, so the hook is inactive and each value method hands back the neutral answer.
 */
public class IptvHelper {
    public static boolean isActive() {
        return false;
    }

    /**
     * Returns the default it is given.
     */
    public static boolean resolveDiskCacheEnable(boolean defaultEnable) {
        return defaultEnable;
    }

    public static boolean isIptvDevice() {
        return false;
    }

    public static boolean disableStartPreview() {
        return false;
    }
}
