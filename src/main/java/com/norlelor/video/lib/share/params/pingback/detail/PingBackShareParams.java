package com.norlelor.video.lib.share.params.pingback.detail;

import java.io.Serializable;

/**
 * Pingback fields a detail page shares with the pages it opens: where it was opened from (s2) and
 * the page and block names (rpage, block).
 */
public class PingBackShareParams implements Serializable {
    public String s2 = "";
    public String rpage = "";
    public String block = "";

    public PingBackShareParams() {
    }

    public PingBackShareParams(String s2, String rpage, String block) {
        this.s2 = s2 == null ? "" : s2;
        this.rpage = rpage == null ? "" : rpage;
        this.block = block == null ? "" : block;
    }
}
