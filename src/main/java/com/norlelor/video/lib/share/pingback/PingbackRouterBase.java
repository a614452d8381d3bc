package com.norlelor.video.lib.share.pingback;

/**
 * Where a page was opened from, handed on to the page it opens so its pingbacks carry it.
 */
public class PingbackRouterBase {
    private String from;

    public String getFrom() {
        return from;
    }

    public PingbackRouterBase setFrom(String from) {
        this.from = from;
        return this;
    }
}
