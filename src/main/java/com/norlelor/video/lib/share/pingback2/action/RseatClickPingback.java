package com.norlelor.video.lib.share.pingback2.action;

/**
 * A click pingback (t=20): the user chose an item (its rseat) of a block.
 */
public class RseatClickPingback extends ActionPingback<RseatClickPingback> {
    private RseatClickPingback() {
        super("20");
    }

    public static RseatClickPingback obtain() {
        return new RseatClickPingback();
    }
}
