package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * The pingback values a click on an album card hands to the page it opens: the page (rpage), the
 * card's block and the seat.
 */
public class FilterPingbackModel {
    /** Where an album list's items came from: the tag filter or a search. */
    public enum SOURCE {
        FILTER, SEARCH
    }

    private String rpage = "";
    private String block = "";
    private String rseat = "";

    public String getRpage() {
        return rpage;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getRseat() {
        return rseat;
    }

    public void setRseat(String rseat) {
        this.rseat = rseat;
    }
}
