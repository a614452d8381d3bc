package com.norlelor.video.app.player.business.tip.utils.purchase;

/**
 * One entry of the server's purchase tip texts: its id and the text for a user without
 * VIP (common) and for a VIP user.
 */
public class TipInfo {
    private int id;
    private String common;
    private String vip;

    public int getId() {
        return id;
    }

    public TipInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getCommon() {
        return common;
    }

    public TipInfo setCommon(String common) {
        this.common = common;
        return this;
    }

    public String getVip() {
        return vip;
    }

    public TipInfo setVip(String vip) {
        this.vip = vip;
        return this;
    }
}
