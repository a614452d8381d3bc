package com.norlelor.video.app.player.business.tip.utils.purchase;

/**
 * One entry of the server's purchase tip button texts: its id and the text for a user without
 * VIP (common) and for a VIP user.
 */
public class TipButtonInfo {
    private int id;
    private String common;
    private String vip;

    public int getId() {
        return id;
    }

    public TipButtonInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getCommon() {
        return common;
    }

    public TipButtonInfo setCommon(String common) {
        this.common = common;
        return this;
    }

    public String getVip() {
        return vip;
    }

    public TipButtonInfo setVip(String vip) {
        this.vip = vip;
        return this;
    }
}
