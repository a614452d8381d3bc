package com.norlelor.video.app.epg.home.data.pingback;

import java.util.UUID;

/**
 * Home page pingback state: the event id (ce) that ties together the pingbacks of one home page
 * view.
 */
public class HomePingBackSender {
    private static final HomePingBackSender INSTANCE = new HomePingBackSender();
    private volatile String ce = newCe();

    public static HomePingBackSender getInstance() {
        return INSTANCE;
    }

    private static String newCe() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getCe() {
        return ce;
    }
}
