package com.norlelor.video.app.pugc.api.config;

/**
 * The pingback values of a PUGC video list: its page (rpage), seat, blocks, source page and type,
 * and the play-source values (ps2-ps4) sent on show, click and short-video play.
 */
public class PugcTagConfig {
    public String rseat = "";
    public String rpage = "";
    public String sourcePage = "";
    public String pingbackPage = "";
    public String tabTitle = "";
    public String sourceType = "";
    public PugcPingbackPsMutable mutableClickPs;
    public PugcPingbackPsMutable mutableShowPs;
    public PugcPingbackPsMutable mutableShortPs;
    public PugcPingbackPsMutable clickPingback;
    public PugcPingbackPs clickPs;
    public PugcPingbackPs showPs;
    public PugcPingbackPs shortPs;
    /** Play-source values saved when a video starts in the small window, on start, full screen and on completion. */
    public PugcPingbackPsMutable smallWindowPs;
    public PugcPingbackPs startPs;
    public PugcPingbackPsMutable fullscreenPs;
    public PugcPingbackPs fullscreenStartPs;
    public PugcPingbackPsMutable completionPs;
    public PugcPingbackPs completionPingbackPs;
    private String block = "";
    private String clickBlock = "";

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getClickBlock() {
        return clickBlock;
    }

    public void setClickBlock(String clickBlock) {
        this.clickBlock = clickBlock;
    }
}
