package com.norlelor.video.app.iptv;

/**
 * IPTV player parameters: this build sets none.
 */
public class IptvPlayerHelper {
    public static void applyParams() {
    }
}
