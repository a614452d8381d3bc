package com.norlelor.video.app.iptv;

/**
 * IPTV operator-extension parameters: this build changes none.
 */
public class IptvOpextHelper {
    public static void changeParams() {
    }
}
