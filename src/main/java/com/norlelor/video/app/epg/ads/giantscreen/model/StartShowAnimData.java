package com.norlelor.video.app.epg.ads.giantscreen.model;

/**
 * The state of the home page a giant-screen ad shows over: whether its UI is laid out and in the
 * style the ad's animation needs.
 */
public class StartShowAnimData {
    public boolean uIPrepared;
    public boolean correctUIStyle;
}
