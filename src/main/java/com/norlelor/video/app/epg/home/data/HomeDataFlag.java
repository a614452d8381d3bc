package com.norlelor.video.app.epg.home.data;

/**
 * Flags of the home data of one home page: whether the dynamic (config) request has answered.
 * init clears them when a home page is built.
 */
public class HomeDataFlag {
    public static volatile boolean dynamicReady = false;

    public static void init() {
        dynamicReady = false;
    }
}
