package com.norlelor.video.app.epg.ui.membercenter.card.account;

/**
 * The pingback values (fc, rpage, block) an account action of the member-centre card carries to
 * the page it opens.
 */
public class AccountActionData {
    private String fc = "";
    private String rpage = "";
    private String block = "";

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc == null ? "" : fc;
    }

    public String getRpage() {
        return rpage;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage == null ? "" : rpage;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block == null ? "" : block;
    }

    @Override
    public String toString() {
        return "AccountActionData{fc='" + fc + "', rpage='" + rpage + "', block='" + block + "'}";
    }
}
