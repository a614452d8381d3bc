package com.norlelor.video.app.pugc.api.config;

import com.norlelor.uikit.card.Card;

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
    /** The pages (rpage) item shows and clicks are reported for, and the second-level page (rpage2). */
    public String showRPage = "";
    public String clickRPage = "";
    public String rPage2 = "";
    public String bstp = "";
    public String stType = "";
    public String enterQpid = "";
    private String block = "";
    private String clickBlock = "";

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    /** The block of a card's pingbacks: a block ending in "_" is a prefix the card's name completes. */
    public String getBlock(Card card) {
        return withCardName(block, card);
    }

    /** The second block (the click block) of a card's pingbacks, completed the same way. */
    public String getBlock2(Card card) {
        return withCardName(clickBlock, card);
    }

    private static String withCardName(String block, Card card) {
        if (block == null || !block.endsWith("_") || card == null || card.getModel() == null) {
            return block;
        }
        String name = card.getModel().getName();
        return name == null ? block : block + name;
    }

    public String getClickBlock() {
        return clickBlock;
    }

    public void setClickBlock(String clickBlock) {
        this.clickBlock = clickBlock;
    }
}
